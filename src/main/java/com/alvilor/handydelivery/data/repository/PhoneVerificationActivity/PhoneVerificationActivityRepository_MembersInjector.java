/*
 * Writes an ApiService and a SharedPrefrencesHelper straight into a phone-verification
 * repository's fields. injectMembers pulls one value from each of the two providers per call and
 * hands them to the static setters. The component also calls those setters directly, with values
 * it has already resolved.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneVerificationActivityRepository_MembersInjector implements MembersInjector<PhoneVerificationActivityRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public PhoneVerificationActivityRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<PhoneVerificationActivityRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    return new PhoneVerificationActivityRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(PhoneVerificationActivityRepository instance) {  
    // The API service is assigned before the helper. Each call takes fresh get results, so whether
    // instances are shared depends on the providers passed to create.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  /**
   * Assigns without a null check, replacing whatever the field held before.
   */
  public static void injectApiService(PhoneVerificationActivityRepository instance, ApiService apiService) {  
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(PhoneVerificationActivityRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {  
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
