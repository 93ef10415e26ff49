/*
 * Sets the repository field of a BankAccountViewModel after the object has been built, using a
 * Provider held since construction.
 */
package com.alvilor.handydelivery.ui.screens.authentication.bank_account;

import com.alvilor.handydelivery.data.repository.authentication.banck_account.BankAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountViewModel_MembersInjector implements MembersInjector<BankAccountViewModel> {
  private final Provider<BankAccountRepository> mRepositoryProvider;

  public BankAccountViewModel_MembersInjector(Provider<BankAccountRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<BankAccountViewModel> create(
      Provider<BankAccountRepository> mRepositoryProvider) {
    return new BankAccountViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(BankAccountViewModel instance) {
    // The provider is asked again on each call, and its result is stored as returned, including
    // null, replacing any earlier value.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(BankAccountViewModel instance,
      BankAccountRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
