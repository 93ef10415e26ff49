/*
 * Assigns a LoginViewModel's repository field after construction, with the value read from a
 * Provider kept since this injector was made.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login;

import com.alvilor.handydelivery.data.repository.authentication.login.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<LoginRepository> mRepositoryProvider;

  public LoginViewModel_MembersInjector(Provider<LoginRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<LoginRepository> mRepositoryProvider) {
    return new LoginViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(LoginViewModel instance, LoginRepository mRepository) {
    // The field is written directly, so the field cannot be private and must stay reachable from
    // this package.
    instance.mRepository = mRepository;
  }
}
