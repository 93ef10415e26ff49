/*
 * Sets the apiService and sharedPrefrencesHelper fields of a RateUserRepository. It either takes
 * them from two stored providers through injectMembers, or takes values already resolved by the
 * caller through the static methods, which is how the component uses it. The fields are assigned
 * from this class, so they must stay visible within the package.
 */
package com.alvilor.handydelivery.data.repository.rate;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateUserRepository_MembersInjector implements MembersInjector<RateUserRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public RateUserRepository_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<RateUserRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new RateUserRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  /**
   * Calls each provider's get() once per instance, API service first. Whether the same objects
   * recur across instances depends on the providers given to create().
   */
  @Override
  public void injectMembers(RateUserRepository instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(
      RateUserRepository instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(
      RateUserRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
