/*
 * Fills a bank-account repository's apiService and sharedPrefrencesHelper fields from two
 * providers. injectMembers draws one value from each provider per call. The bank-account component
 * also calls the static setters directly, with values it resolves itself.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountRepository_MembersInjector implements MembersInjector<BankAccountRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public BankAccountRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<BankAccountRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    return new BankAccountRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(BankAccountRepository instance) {  
    // Both providers are queried on every injection, so any reuse of the service or helper comes
    // only from how the providers behave.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(BankAccountRepository instance, ApiService apiService) {  
    instance.apiService = apiService;
  }

  /**
   * Plain field assignment: null is accepted and an earlier value is overwritten.
   */
  public static void injectSharedPrefrencesHelper(BankAccountRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {  
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
