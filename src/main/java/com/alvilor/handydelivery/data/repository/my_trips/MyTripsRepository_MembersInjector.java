/*
 * Writes the API service and shared-preferences helper into a MyTripsRepository's fields.
 * injectMembers uses the two stored providers, while the static setters accept values directly and
 * are what the component calls.
 */
package com.alvilor.handydelivery.data.repository.my_trips;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTripsRepository_MembersInjector implements MembersInjector<MyTripsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public MyTripsRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<MyTripsRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new MyTripsRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(MyTripsRepository instance) {
    // Pulls from both providers on every call, API service first. Repeated calls yield the same
    // objects only if the supplied providers cache them.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(MyTripsRepository instance, ApiService apiService) {
    // Direct field assignment requires apiService to be non-private and this class to share the
    // repository's package; null is stored as given.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(MyTripsRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
