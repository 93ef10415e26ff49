/*
 * Adapts RateUserRepositoryModule to Dagger's Factory interface: each get() asks the held module
 * again and throws NullPointerException on null, and create() is a shortcut for the constructor.
 */
package com.alvilor.handydelivery.data.repository.rate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RateUserRepositoryModule_ProvideRateUserRepositoryFactory
    implements Factory<RateUserRepository> {
  private final RateUserRepositoryModule module;

  public RateUserRepositoryModule_ProvideRateUserRepositoryFactory(
      RateUserRepositoryModule module) {
    this.module = module;
  }

  @Override
  public RateUserRepository get() {
    return Preconditions.checkNotNull(
        module.provideRateUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RateUserRepository> create(RateUserRepositoryModule module) {
    return new RateUserRepositoryModule_ProvideRateUserRepositoryFactory(module);
  }
}
