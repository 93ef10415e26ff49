/*
 * Writes the API service and shared-preferences helper into a HomeActivityRepository's fields.
 * injectMembers draws both values from the two held providers, while the static setters take
 * explicit values and are what the component calls directly.
 */
package com.alvilor.handydelivery.data.repository.home;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityRepository_MembersInjector implements MembersInjector<HomeActivityRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public HomeActivityRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<HomeActivityRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new HomeActivityRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(HomeActivityRepository instance) {
    // Each call draws from both providers, API service first. Whether the same objects come back
    // each time depends on the providers passed to create.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(HomeActivityRepository instance, ApiService apiService) {
    // Assigns the field directly, so the field must not be private and this class must stay in the
    // repository's package; no null check is made here.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(HomeActivityRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
