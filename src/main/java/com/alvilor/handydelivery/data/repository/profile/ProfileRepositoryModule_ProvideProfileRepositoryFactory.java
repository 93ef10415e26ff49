/*
 * Adapts the profile repository module to a Factory. Each get() calls the module afresh and throws
 * with a fixed message if the module returns null.
 */
package com.alvilor.handydelivery.data.repository.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileRepositoryModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final ProfileRepositoryModule module;

  public ProfileRepositoryModule_ProvideProfileRepositoryFactory(ProfileRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ProfileRepository get() {
    // Nothing is cached, so two get() calls give whatever the module returns on each call.
    return Preconditions.checkNotNull(module.provideProfileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileRepository> create(ProfileRepositoryModule module) {
    return new ProfileRepositoryModule_ProvideProfileRepositoryFactory(module);
  }
}
