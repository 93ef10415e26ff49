/*
 * Injects a ProfileViewModel with its profile repository and a HomeActivityRepository. The
 * injector keeps one Provider per field. Each injectMembers call reads both Providers and passes
 * the values to static setters that assign the fields directly.
 */
package com.alvilor.handydelivery.ui.screens.profile;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;
import com.alvilor.handydelivery.data.repository.profile.ProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileViewModel_MembersInjector implements MembersInjector<ProfileViewModel> {
  private final Provider<ProfileRepository> mRepositoryProvider;

  private final Provider<HomeActivityRepository> homeActivityRepositoryProvider;

  public ProfileViewModel_MembersInjector(Provider<ProfileRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.homeActivityRepositoryProvider = homeActivityRepositoryProvider;
  }

  public static MembersInjector<ProfileViewModel> create(
      Provider<ProfileRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    return new ProfileViewModel_MembersInjector(mRepositoryProvider, homeActivityRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileViewModel instance) {
    // The profile repository is set before the home repository. A failure in the second get leaves
    // only mRepository written.
    injectMRepository(instance, mRepositoryProvider.get());
    injectHomeActivityRepository(instance, homeActivityRepositoryProvider.get());
  }

  /**
   * A null instance throws NullPointerException at the assignment.
   */
  public static void injectMRepository(ProfileViewModel instance, ProfileRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectHomeActivityRepository(ProfileViewModel instance,
      HomeActivityRepository homeActivityRepository) {
    // A null repository is stored as it is.
    instance.homeActivityRepository = homeActivityRepository;
  }
}
