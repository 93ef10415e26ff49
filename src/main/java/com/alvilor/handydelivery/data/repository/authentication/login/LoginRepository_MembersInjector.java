/*
 * Fills the apiService and sharedPrefrencesHelper fields of a LoginRepository in one of two ways.
 * injectMembers draws values from two stored Providers, while the two static setters take values
 * directly, which is how the login component calls them with its own cached ApiService and helper.
 * Both fields are assigned directly, so they must be accessible from this package.
 */
package com.alvilor.handydelivery.data.repository.authentication.login;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRepository_MembersInjector implements MembersInjector<LoginRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public LoginRepository_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<LoginRepository> create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new LoginRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(LoginRepository instance) {
    // ApiService is set before the helper; if the helper Provider throws, the repository is left
    // with only apiService assigned.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  /**
   * Plain assignment that overwrites any earlier value and does not reject null.
   */
  public static void injectApiService(LoginRepository instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(LoginRepository instance,
      SharedPrefrencesHelper sharedPrefrencesHelper) {
    // Same direct assignment as above; the component null-checks the helper before calling this,
    // but injectMembers does not.
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
