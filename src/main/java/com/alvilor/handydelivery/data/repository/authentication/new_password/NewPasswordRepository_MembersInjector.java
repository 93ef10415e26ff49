/*
 * Injects an ApiService and a SharedPrefrencesHelper into a NewPasswordRepository in one of two
 * ways. injectMembers takes values from two stored Providers, while the static setters take values
 * directly, and the new-password component calls those setters with its cached ApiService and a
 * null-checked helper. Both fields are assigned directly, so they must be accessible from this
 * package.
 */
package com.alvilor.handydelivery.data.repository.authentication.new_password;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordRepository_MembersInjector
    implements MembersInjector<NewPasswordRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public NewPasswordRepository_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<NewPasswordRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new NewPasswordRepository_MembersInjector(apiServiceProvider,
        sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(NewPasswordRepository instance) {
    injectApiService(instance, apiServiceProvider.get());
    // Runs after apiService is set, so if this Provider throws, the repository keeps only its
    // apiService.
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(NewPasswordRepository instance, ApiService apiService) {
    // Plain assignment: it overwrites any earlier value and accepts null.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(NewPasswordRepository instance,
      SharedPrefrencesHelper sharedPrefrencesHelper) {
    // Same direct assignment; null is not rejected here, only in the component's call path.
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
