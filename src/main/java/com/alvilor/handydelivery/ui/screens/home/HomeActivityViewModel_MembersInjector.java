/*
 * Fills the two repository fields of an existing HomeActivityViewModel. One Provider is stored per
 * field. Each injectMembers call reads both Providers in a fixed order and passes each value to
 * its own static setter, which writes the field directly. The static setters can also be called on
 * their own to set a single field without any Provider.
 */
package com.alvilor.handydelivery.ui.screens.home;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;
import com.alvilor.handydelivery.data.repository.order_details.OrderDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two repository fields on a HomeActivityViewModel after construction.
 */
public final class HomeActivityViewModel_MembersInjector implements MembersInjector<HomeActivityViewModel> {
  private final Provider<HomeActivityRepository> mRepositoryProvider;

  private final Provider<OrderDetailsRepository> mOrderDetailsRepositoryProvider;

  public HomeActivityViewModel_MembersInjector(Provider<HomeActivityRepository> mRepositoryProvider,
      Provider<OrderDetailsRepository> mOrderDetailsRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mOrderDetailsRepositoryProvider = mOrderDetailsRepositoryProvider;
  }

  public static MembersInjector<HomeActivityViewModel> create(
      Provider<HomeActivityRepository> mRepositoryProvider,
      Provider<OrderDetailsRepository> mOrderDetailsRepositoryProvider) {
    return new HomeActivityViewModel_MembersInjector(mRepositoryProvider, mOrderDetailsRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeActivityViewModel instance) {
    // mRepository is fetched and set first. If the OrderDetailsRepository Provider throws on the
    // next line, the instance is left with only mRepository filled.
    injectMRepository(instance, mRepositoryProvider.get());
    injectMOrderDetailsRepository(instance, mOrderDetailsRepositoryProvider.get());
  }

  public static void injectMRepository(HomeActivityViewModel instance,
      HomeActivityRepository mRepository) {
    // There is no null check: a null instance throws NullPointerException at this assignment.
    instance.mRepository = mRepository;
  }

  public static void injectMOrderDetailsRepository(HomeActivityViewModel instance,
      OrderDetailsRepository mOrderDetailsRepository) {
    instance.mOrderDetailsRepository = mOrderDetailsRepository;
  }
}
