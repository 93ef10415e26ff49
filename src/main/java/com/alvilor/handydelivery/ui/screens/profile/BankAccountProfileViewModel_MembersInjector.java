/*
 * Sets the single repository field of an existing BankAccountProfileViewModel. injectMembers reads
 * the stored Provider and passes the result to the static setter.
 */
package com.alvilor.handydelivery.ui.screens.profile;

import com.alvilor.handydelivery.data.repository.authentication.banck_account.BankAccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankAccountProfileViewModel_MembersInjector implements MembersInjector<BankAccountProfileViewModel> {
  private final Provider<BankAccountRepository> mRepositoryProvider;

  public BankAccountProfileViewModel_MembersInjector(
      Provider<BankAccountRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<BankAccountProfileViewModel> create(
      Provider<BankAccountRepository> mRepositoryProvider) {
    return new BankAccountProfileViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(BankAccountProfileViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(BankAccountProfileViewModel instance,
      BankAccountRepository mRepository) {
    // A null instance throws NullPointerException at this write, and a null repository is kept as
    // it is.
    instance.mRepository = mRepository;
  }
}
