/*
 * Sets the mRepository field of an existing RateCustomerViewModel to a RateUserRepository obtained
 * from a Dagger Provider; the provider is kept from construction and asked for a repository on
 * each injection.
 */
package com.alvilor.handydelivery.ui.screens.rate;

import com.alvilor.handydelivery.data.repository.rate.RateUserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RateCustomerViewModel_MembersInjector implements MembersInjector<RateCustomerViewModel> {
  private final Provider<RateUserRepository> mRepositoryProvider;

  public RateCustomerViewModel_MembersInjector(
      Provider<RateUserRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<RateCustomerViewModel> create(
      Provider<RateUserRepository> mRepositoryProvider) {
    return new RateCustomerViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(RateCustomerViewModel instance) {
    // Provider.get() runs on every call, so whether view models share one repository depends on
    // how the provider is scoped.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(RateCustomerViewModel instance,
      RateUserRepository mRepository) {
    // The field is written directly, so it cannot be private; a null repository is stored as
    // given.
    instance.mRepository = mRepository;
  }
}
