/*
 * Adapts the shared-preferences helper module to a Dagger Factory. Each get() calls the module's
 * provider method anew and turns a null result into a NullPointerException with a fixed message,
 * so any sharing of helper instances is up to the module.
 */
package com.alvilor.handydelivery.data.shared;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPrefrencesHelperModule_ProvideSharedPrefrencesHelperFactory implements Factory<SharedPrefrencesHelper> {
  private final SharedPrefrencesHelperModule module;

  public SharedPrefrencesHelperModule_ProvideSharedPrefrencesHelperFactory(
      SharedPrefrencesHelperModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefrencesHelper get() {
    return Preconditions.checkNotNull(module.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefrencesHelper> create(SharedPrefrencesHelperModule module) {
    return new SharedPrefrencesHelperModule_ProvideSharedPrefrencesHelperFactory(module);
  }
}
