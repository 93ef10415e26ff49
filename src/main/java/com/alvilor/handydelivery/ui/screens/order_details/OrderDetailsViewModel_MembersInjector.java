/*
 * Gives an existing OrderDetailsViewModel its order details repository and the home repository.
 * The constructor and create store the two Providers. injectMembers reads them in a fixed order,
 * mRepository first and then mHomeRepository, and passes each value to a static setter that
 * assigns the field.
 */
package com.alvilor.handydelivery.ui.screens.order_details;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;
import com.alvilor.handydelivery.data.repository.order_details.OrderDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsViewModel_MembersInjector implements MembersInjector<OrderDetailsViewModel> {
  private final Provider<OrderDetailsRepository> mRepositoryProvider;

  private final Provider<HomeActivityRepository> mHomeRepositoryProvider;

  public OrderDetailsViewModel_MembersInjector(Provider<OrderDetailsRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> mHomeRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mHomeRepositoryProvider = mHomeRepositoryProvider;
  }

  public static MembersInjector<OrderDetailsViewModel> create(
      Provider<OrderDetailsRepository> mRepositoryProvider,
      Provider<HomeActivityRepository> mHomeRepositoryProvider) {
    return new OrderDetailsViewModel_MembersInjector(mRepositoryProvider, mHomeRepositoryProvider);
  }

  @Override
  public void injectMembers(OrderDetailsViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
    // This runs only after mRepository is set, so a throwing get here leaves the first field
    // written and the second unchanged.
    injectMHomeRepository(instance, mHomeRepositoryProvider.get());
  }

  public static void injectMRepository(OrderDetailsViewModel instance,
      OrderDetailsRepository mRepository) {
    // Callers can use this setter alone to replace one dependency without a Provider.
    instance.mRepository = mRepository;
  }

  public static void injectMHomeRepository(OrderDetailsViewModel instance,
      HomeActivityRepository mHomeRepository) {
    instance.mHomeRepository = mHomeRepository;
  }
}
