/*
 * Supplies a MyTripsViewModel with its trip repository and a HomeActivityRepository. The injector
 * holds one Provider for each field. injectMembers queries both and routes each result through a
 * static setter. The second field has no m prefix, so its setter is injectHomeActivityRepository
 * rather than an injectM… name.
 */
package com.alvilor.handydelivery.ui.screens.my_trips;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;
import com.alvilor.handydelivery.data.repository.my_trips.MyTripsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the MyTripsViewModel trip repository and a HomeActivityRepository.
 */
public final class MyTripsViewModel_MembersInjector implements MembersInjector<MyTripsViewModel> {
  private final Provider<MyTripsRepository> mRepositoryProvider;

  /**
   * This is the same repository type that HomeActivityViewModel receives, written here to the
   * field homeActivityRepository.
   */
  private final Provider<HomeActivityRepository> homeActivityRepositoryProvider;

  public MyTripsViewModel_MembersInjector(Provider<MyTripsRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.homeActivityRepositoryProvider = homeActivityRepositoryProvider;
  }

  public static MembersInjector<MyTripsViewModel> create(
      Provider<MyTripsRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    return new MyTripsViewModel_MembersInjector(mRepositoryProvider, homeActivityRepositoryProvider);
  }

  @Override
  public void injectMembers(MyTripsViewModel instance) {
    // Both Providers are queried on every call. Two injected view models each get whatever their
    // Provider returns at that moment.
    injectMRepository(instance, mRepositoryProvider.get());
    injectHomeActivityRepository(instance, homeActivityRepositoryProvider.get());
  }

  public static void injectMRepository(MyTripsViewModel instance,
      MyTripsRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectHomeActivityRepository(MyTripsViewModel instance,
      HomeActivityRepository homeActivityRepository) {
    // If the Provider returned null, null is assigned without any check.
    instance.homeActivityRepository = homeActivityRepository;
  }
}
