/*
 * Fills the two repository fields of an existing NewPasswordViewModel from two stored Providers.
 * Each injectMembers call reads both providers and hands the values to the static setters in a
 * fixed order: the new-password repository first, then the home repository. Each setter can also
 * be called alone with a value the caller already holds.
 */
package com.alvilor.handydelivery.ui.screens.authentication.new_password;

import com.alvilor.handydelivery.data.repository.authentication.new_password.NewPasswordRepository;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordViewModel_MembersInjector implements MembersInjector<NewPasswordViewModel> {
  private final Provider<NewPasswordRepository> mRepositoryProvider;

  private final Provider<HomeActivityRepository> homeActivityRepositoryProvider;

  public NewPasswordViewModel_MembersInjector(
      Provider<NewPasswordRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.homeActivityRepositoryProvider = homeActivityRepositoryProvider;
  }

  public static MembersInjector<NewPasswordViewModel> create(
      Provider<NewPasswordRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    return new NewPasswordViewModel_MembersInjector(mRepositoryProvider, homeActivityRepositoryProvider);
  }

  @Override
  public void injectMembers(NewPasswordViewModel instance) {
    // A fresh get() happens on every injection, so repeated calls replace both fields with
    // whatever the providers return at that moment.
    injectMRepository(instance, mRepositoryProvider.get());
    injectHomeActivityRepository(instance, homeActivityRepositoryProvider.get());
  }

  public static void injectMRepository(NewPasswordViewModel instance,
      NewPasswordRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectHomeActivityRepository(NewPasswordViewModel instance,
      HomeActivityRepository homeActivityRepository) {
    // Plain field write with no check, so a null value from the provider ends up in the field as
    // is.
    instance.homeActivityRepository = homeActivityRepository;
  }
}
