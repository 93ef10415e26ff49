/*
 * Sets the API-service and shared-preferences-helper fields of a profile repository. injectMembers
 * pulls a value from each provider per call. The static setters let a component pass in values it
 * already resolved, as the profile component does.
 */
package com.alvilor.handydelivery.data.repository.profile;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileRepository_MembersInjector implements MembersInjector<ProfileRepository> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public ProfileRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<ProfileRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new ProfileRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(ProfileRepository instance) {
    // The API service is set first, then the preferences helper; provider results are assigned
    // unchecked, so a null from a provider leaves that field null.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(ProfileRepository instance, ApiService apiService) {
    // A plain field assignment that replaces any earlier value on the instance.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(ProfileRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
