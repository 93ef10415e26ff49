/*
 * Exposes HomeActivityRepositoryModule's provide method through Dagger's Factory interface, so a
 * HomeActivityRepository can be obtained wherever a Provider is expected.
 */
package com.alvilor.handydelivery.data.repository.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeActivityRepositoryModule_ProvideHomeActivityRepositoryFactory implements Factory<HomeActivityRepository> {
  private final HomeActivityRepositoryModule module;

  public HomeActivityRepositoryModule_ProvideHomeActivityRepositoryFactory(HomeActivityRepositoryModule module) {
    this.module = module;
  }

  @Override
  public HomeActivityRepository get() {
    // Delegates to the module on every get() without caching. A null from the module throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideHomeActivityRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeActivityRepository> create(HomeActivityRepositoryModule module) {
    return new HomeActivityRepositoryModule_ProvideHomeActivityRepositoryFactory(module);
  }
}
