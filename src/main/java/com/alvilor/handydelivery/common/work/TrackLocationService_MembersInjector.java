/*
 * Sets the mRepository field of a TrackLocationService to a HomeActivityRepository. Each
 * injectMembers call fetches one repository from the provider and passes it to the static
 * injectMRepository. That method assigns the field directly, so the field must be reachable from
 * this package.
 */
package com.alvilor.handydelivery.common.work;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackLocationService_MembersInjector implements MembersInjector<TrackLocationService> {
  private final Provider<HomeActivityRepository> mRepositoryProvider;

  public TrackLocationService_MembersInjector(Provider<HomeActivityRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<TrackLocationService> create(
      Provider<HomeActivityRepository> mRepositoryProvider) {
    return new TrackLocationService_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackLocationService instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(TrackLocationService instance,
      HomeActivityRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
