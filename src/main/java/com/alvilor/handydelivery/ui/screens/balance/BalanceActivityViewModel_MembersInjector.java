/*
 * Fills a BalanceActivityViewModel's repository field after construction, using a value drawn from
 * a Provider the injector keeps for its whole life.
 */
package com.alvilor.handydelivery.ui.screens.balance;

import com.alvilor.handydelivery.data.repository.balance.BalancesActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceActivityViewModel_MembersInjector implements MembersInjector<BalanceActivityViewModel> {
  private final Provider<BalancesActivityRepository> mRepositoryProvider;

  public BalanceActivityViewModel_MembersInjector(
      Provider<BalancesActivityRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<BalanceActivityViewModel> create(
      Provider<BalancesActivityRepository> mRepositoryProvider) {
    return new BalanceActivityViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(BalanceActivityViewModel instance) {
    // Each injection fetches a new value from the provider and overwrites whatever the field held
    // before.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(BalanceActivityViewModel instance,
      BalancesActivityRepository mRepository) {
    // Written without a null check, and the field must stay reachable from this package for this
    // assignment to compile.
    instance.mRepository = mRepository;
  }
}
