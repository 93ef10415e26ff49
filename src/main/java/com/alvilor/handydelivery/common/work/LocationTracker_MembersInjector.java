/*
 * Fills the mRepository field of a LocationTracker with a HomeActivityRepository. injectMembers
 * asks the provider for a repository on each call and hands it to the static injectMRepository.
 * That method writes the field directly and can also be called on its own with any repository
 * value.
 */
package com.alvilor.handydelivery.common.work;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationTracker_MembersInjector implements MembersInjector<LocationTracker> {
  private final Provider<HomeActivityRepository> mRepositoryProvider;

  public LocationTracker_MembersInjector(Provider<HomeActivityRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<LocationTracker> create(
      Provider<HomeActivityRepository> mRepositoryProvider) {
    return new LocationTracker_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationTracker instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(LocationTracker instance,
      HomeActivityRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
