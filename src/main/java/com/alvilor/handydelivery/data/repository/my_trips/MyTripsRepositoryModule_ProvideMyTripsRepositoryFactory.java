/*
 * Exposes MyTripsRepositoryModule's provide method as a Factory, so a MyTripsRepository can be
 * requested through a Provider.
 */
package com.alvilor.handydelivery.data.repository.my_trips;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyTripsRepositoryModule_ProvideMyTripsRepositoryFactory implements Factory<MyTripsRepository> {
  private final MyTripsRepositoryModule module;

  public MyTripsRepositoryModule_ProvideMyTripsRepositoryFactory(MyTripsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public MyTripsRepository get() {
    // The module is called on every get() with no caching. A null result throws
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNull(module.provideMyTripsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyTripsRepository> create(MyTripsRepositoryModule module) {
    return new MyTripsRepositoryModule_ProvideMyTripsRepositoryFactory(module);
  }
}
