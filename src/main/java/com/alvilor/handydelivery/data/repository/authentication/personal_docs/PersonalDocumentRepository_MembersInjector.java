/*
 * Sets the two injectable fields of a PersonalDocumentRepository. injectMembers takes one value
 * from each stored provider on every call, ApiService first and then the helper, and passes them
 * to the static setters. The component above skips these providers and calls the static setters
 * directly with values it gets itself.
 */
package com.alvilor.handydelivery.data.repository.authentication.personal_docs;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalDocumentRepository_MembersInjector implements MembersInjector<PersonalDocumentRepository> {
  @SuppressWarnings({"unchecked", "rawtypes"})
private final Provider<ApiService> apiServiceProvider;

  @SuppressWarnings({"unchecked", "rawtypes"})
private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public PersonalDocumentRepository_MembersInjector(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<PersonalDocumentRepository> create(Provider<ApiService> apiServiceProvider, Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {  
    return new PersonalDocumentRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(PersonalDocumentRepository instance) {  
    // Both providers are asked on every call, so whether instances are shared across repositories
    // depends only on those providers.
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  /**
   * Writes the field directly, so the repository's apiService field cannot be private, and a null
   * argument is stored as it is.
   */
  public static void injectApiService(PersonalDocumentRepository instance, ApiService apiService) {  
    instance.apiService = apiService;
  }

  /**
   * Like injectApiService, no null check is made; the component does its own check before calling
   * this.
   */
  public static void injectSharedPrefrencesHelper(PersonalDocumentRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {  
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
