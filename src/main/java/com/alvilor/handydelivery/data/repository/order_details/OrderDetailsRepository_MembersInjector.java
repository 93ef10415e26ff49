/*
 * Fills the two injectable fields of an order-details repository, the API service and the
 * shared-preferences helper. The instance form pulls each value from its provider on every
 * injectMembers call. The static setters let a component assign values it already holds, as the
 * component in this package does.
 */
package com.alvilor.handydelivery.data.repository.order_details;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsRepository_MembersInjector implements MembersInjector<OrderDetailsRepository> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public OrderDetailsRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<OrderDetailsRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new OrderDetailsRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(OrderDetailsRepository instance) {
    // The API service is pulled and set before the preferences helper. Values come straight from
    // the providers and are assigned without a null check.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(OrderDetailsRepository instance, ApiService apiService) {
    // A direct field write, so the field has to be reachable from this package.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(OrderDetailsRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
