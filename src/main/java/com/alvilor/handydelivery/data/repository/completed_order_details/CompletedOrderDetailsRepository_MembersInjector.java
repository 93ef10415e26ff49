/*
 * Sets the ApiService and SharedPrefrencesHelper fields on a CompletedOrderDetailsRepository that
 * already exists. injectMembers takes one value from each provider and routes it through the
 * static setters. The component calls those setters directly and does not build this injector.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedOrderDetailsRepository_MembersInjector implements MembersInjector<CompletedOrderDetailsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public CompletedOrderDetailsRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<CompletedOrderDetailsRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new CompletedOrderDetailsRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(CompletedOrderDetailsRepository instance) {
    // Both providers are queried on every call, so a provider that is not memoised yields a
    // different object each time.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(CompletedOrderDetailsRepository instance,
      ApiService apiService) {
    // This is a plain field assignment with no null check, so a null from a provider is stored as
    // it is.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(CompletedOrderDetailsRepository instance,
      SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
