/*
 * Sets the apiService field of a TermsRepository, either from the stored provider in injectMembers
 * or from an already resolved value in the static injectApiService, which the terms component
 * calls directly. The field must be visible within the package for this assignment.
 */
package com.alvilor.handydelivery.data.repository.terms;

import com.alvilor.handydelivery.common.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsRepository_MembersInjector implements MembersInjector<TermsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public TermsRepository_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<TermsRepository> create(Provider<ApiService> apiServiceProvider) {
    return new TermsRepository_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(TermsRepository instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(
      TermsRepository instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
