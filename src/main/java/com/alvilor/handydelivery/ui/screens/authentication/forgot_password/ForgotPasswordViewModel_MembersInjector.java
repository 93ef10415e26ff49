/*
 * Supplies a ForgotPasswordViewModel with its repository once the view model exists, by pulling a
 * value from a stored Provider and assigning it straight to the field.
 */
package com.alvilor.handydelivery.ui.screens.authentication.forgot_password;

import com.alvilor.handydelivery.data.repository.authentication.forgot_password.ForgotPasswordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_MembersInjector implements MembersInjector<ForgotPasswordViewModel> {
  private final Provider<ForgotPasswordRepository> mRepositoryProvider;

  public ForgotPasswordViewModel_MembersInjector(
      Provider<ForgotPasswordRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<ForgotPasswordViewModel> create(
      Provider<ForgotPasswordRepository> mRepositoryProvider) {
    // Static factory that does the same as the constructor and returns the instance under the
    // MembersInjector interface.
    return new ForgotPasswordViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(ForgotPasswordViewModel instance,
      ForgotPasswordRepository mRepository) {
    // Callers that already hold a repository can use this setter alone and skip the provider.
    instance.mRepository = mRepository;
  }
}
