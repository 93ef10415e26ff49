/*
 * Injects an ApiService into a ForgotPasswordRepository's apiService field in one of two ways:
 * through injectMembers, which uses a stored Provider, or through the static injectApiService,
 * which the component calls directly with its cached value. The field is assigned directly, so it
 * must be accessible from this package.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password;

import com.alvilor.handydelivery.common.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordRepository_MembersInjector
    implements MembersInjector<ForgotPasswordRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public ForgotPasswordRepository_MembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ForgotPasswordRepository> create(
      Provider<ApiService> apiServiceProvider) {
    return new ForgotPasswordRepository_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordRepository instance) {
    // Calls get() on each injection, so whether instances share an ApiService depends entirely on
    // the Provider passed in.
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(ForgotPasswordRepository instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
