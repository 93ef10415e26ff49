/*
 * Wraps the module's provideCompletedOrderDetailsRepository method as a Dagger Factory, so each
 * get() call asks the module again and refuses null.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedOrderDetailsRepositoryModule_ProvideCompletedOrderDetailsRepositoryFactory implements Factory<CompletedOrderDetailsRepository> {
  private final CompletedOrderDetailsRepositoryModule module;

  public CompletedOrderDetailsRepositoryModule_ProvideCompletedOrderDetailsRepositoryFactory(CompletedOrderDetailsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public CompletedOrderDetailsRepository get() {
    // Nothing is kept between calls, and a null from the module throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideCompletedOrderDetailsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompletedOrderDetailsRepository> create(CompletedOrderDetailsRepositoryModule module) {
    return new CompletedOrderDetailsRepositoryModule_ProvideCompletedOrderDetailsRepositoryFactory(module);
  }
}
