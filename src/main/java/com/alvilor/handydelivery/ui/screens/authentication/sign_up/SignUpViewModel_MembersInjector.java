/*
 * Sets the registration repository on a SignUpViewModel that already exists, taking the value from
 * a Provider kept since construction and writing it straight into the field.
 */
package com.alvilor.handydelivery.ui.screens.authentication.sign_up;

import com.alvilor.handydelivery.data.repository.authentication.sign_up.RegisterRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpViewModel_MembersInjector implements MembersInjector<SignUpViewModel> {
  private final Provider<RegisterRepository> mRepositoryProvider;

  public SignUpViewModel_MembersInjector(Provider<RegisterRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<SignUpViewModel> create(
      Provider<RegisterRepository> mRepositoryProvider) {
    return new SignUpViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(SignUpViewModel instance) {
    // Every call asks the provider again, and the value returned, null included, is stored as is.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(SignUpViewModel instance, RegisterRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
