/*
 * Adapts the module's provide method to Dagger's Factory interface, so each get() call asks the
 * module again for a BalancesActivityRepository and refuses null.
 */
package com.alvilor.handydelivery.data.repository.balance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceActivityRepositoryModule_ProvideBalanceActivityRepositoryFactory implements Factory<BalancesActivityRepository> {
  private final BalanceActivityRepositoryModule module;

  public BalanceActivityRepositoryModule_ProvideBalanceActivityRepositoryFactory(BalanceActivityRepositoryModule module) {
    this.module = module;
  }

  @Override
  public BalancesActivityRepository get() {
    // Nothing is cached between calls, and a null result from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBalanceActivityRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BalancesActivityRepository> create(BalanceActivityRepositoryModule module) {
    return new BalanceActivityRepositoryModule_ProvideBalanceActivityRepositoryFactory(module);
  }
}
