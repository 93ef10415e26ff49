/*
 * Fills the apiService and sharedPrefrencesHelper fields of a RegisterRepository. injectMembers
 * asks each provider once per call, ApiService first, and passes the results to the static
 * setters. DaggerRegisterRepositoryComponent calls those static setters directly with its own
 * values and does not go through the providers here.
 */
package com.alvilor.handydelivery.data.repository.authentication.sign_up;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterRepository_MembersInjector implements MembersInjector<RegisterRepository> {
  @SuppressWarnings({"unchecked", "rawtypes"})
private final Provider<ApiService> apiServiceProvider;

  @SuppressWarnings({"unchecked", "rawtypes"})
private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public RegisterRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<RegisterRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    return new RegisterRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(RegisterRepository instance) {  
    // Fresh get calls on every injection, so any sharing of instances comes only from the
    // providers passed to the constructor.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(RegisterRepository instance, ApiService apiService) {  
    // Plain field assignment: the field must be visible from this class, so it cannot be private,
    // and null is stored without a check.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(RegisterRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {  
    // No null check is made here; the component checks the helper itself before calling this.
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
