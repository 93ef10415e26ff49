/*
 * Adapts the repository module to a Factory. Each get() asks the module for a new repository and
 * throws with a fixed message if the module returns null, so a caller never receives null from it.
 */
package com.alvilor.handydelivery.data.repository.order_details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailsRepositoryModule_ProvideOrderDetailsRepositoryFactory implements Factory<OrderDetailsRepository> {
  /**
   * The module is consulted on every get(); no result is cached here.
   */
  private final OrderDetailsRepositoryModule module;

  public OrderDetailsRepositoryModule_ProvideOrderDetailsRepositoryFactory(OrderDetailsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public OrderDetailsRepository get() {
    return Preconditions.checkNotNull(module.provideOrderDetailsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDetailsRepository> create(OrderDetailsRepositoryModule module) {
    return new OrderDetailsRepositoryModule_ProvideOrderDetailsRepositoryFactory(module);
  }
}
