/*
 * Fills the two repository fields of a PhoneVerificationViewModel that already exists, taking each
 * value from its own Provider. The providers are kept from construction. Each injectMembers call
 * asks both providers for a value and passes it to the matching static setter: the
 * phone-verification repository first, then the home repository.
 */
package com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity;

import com.alvilor.handydelivery.data.repository.PhoneVerificationActivity.PhoneVerificationActivityRepository;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneVerificationViewModel_MembersInjector implements MembersInjector<PhoneVerificationViewModel> {
  private final Provider<PhoneVerificationActivityRepository> mRepositoryProvider;

  private final Provider<HomeActivityRepository> homeActivityRepositoryProvider;

  public PhoneVerificationViewModel_MembersInjector(
      Provider<PhoneVerificationActivityRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.homeActivityRepositoryProvider = homeActivityRepositoryProvider;
  }

  public static MembersInjector<PhoneVerificationViewModel> create(
      Provider<PhoneVerificationActivityRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    return new PhoneVerificationViewModel_MembersInjector(
        mRepositoryProvider, homeActivityRepositoryProvider);
  }

  @Override
  public void injectMembers(PhoneVerificationViewModel instance) {
    // Providers are queried on every call, so injecting the same view model again overwrites both
    // fields with whatever the providers return at that moment.
    injectMRepository(instance, mRepositoryProvider.get());
    injectHomeActivityRepository(instance, homeActivityRepositoryProvider.get());
  }

  public static void injectMRepository(PhoneVerificationViewModel instance,
      PhoneVerificationActivityRepository mRepository) {
    // Assigns the field directly, so the field must stay visible from this package.
    instance.mRepository = mRepository;
  }

  public static void injectHomeActivityRepository(PhoneVerificationViewModel instance,
      HomeActivityRepository homeActivityRepository) {
    instance.homeActivityRepository = homeActivityRepository;
  }
}
