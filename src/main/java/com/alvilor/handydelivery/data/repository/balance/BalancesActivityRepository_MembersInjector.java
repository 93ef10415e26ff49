/*
 * Fills the two injectable fields of an existing BalancesActivityRepository. injectMembers pulls
 * one ApiService and one SharedPrefrencesHelper from its providers and passes them to the static
 * setters. The component also calls those static setters directly with its own values.
 */
package com.alvilor.handydelivery.data.repository.balance;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalancesActivityRepository_MembersInjector implements MembersInjector<BalancesActivityRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public BalancesActivityRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<BalancesActivityRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new BalancesActivityRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(BalancesActivityRepository instance) {
    // Both providers are asked again on every call, so whether instances are shared depends on how
    // those providers were built.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectApiService(BalancesActivityRepository instance, ApiService apiService) {
    // This is a direct field write, so the field must be visible within this package for the
    // assignment to compile.
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(BalancesActivityRepository instance,
      SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
