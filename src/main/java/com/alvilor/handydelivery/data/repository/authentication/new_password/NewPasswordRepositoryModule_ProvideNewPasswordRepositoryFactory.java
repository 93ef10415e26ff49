/*
 * Produces a NewPasswordRepository by calling the module's provide method on every get(), without
 * caching, and throws NullPointerException with the message below when that method returns null.
 */
package com.alvilor.handydelivery.data.repository.authentication.new_password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewPasswordRepositoryModule_ProvideNewPasswordRepositoryFactory
    implements Factory<NewPasswordRepository> {
  private final NewPasswordRepositoryModule module;

  public NewPasswordRepositoryModule_ProvideNewPasswordRepositoryFactory(
      NewPasswordRepositoryModule module) {
    this.module = module;
  }

  @Override
  public NewPasswordRepository get() {
    return Preconditions.checkNotNull(
        module.provideNewPasswordRepository(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the module is stored unchecked, so a null module fails
   * only at get().
   */
  public static Factory<NewPasswordRepository> create(NewPasswordRepositoryModule module) {
    return new NewPasswordRepositoryModule_ProvideNewPasswordRepositoryFactory(module);
  }
}
