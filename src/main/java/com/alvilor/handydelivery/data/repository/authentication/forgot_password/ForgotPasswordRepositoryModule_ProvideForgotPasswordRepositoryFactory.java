/*
 * Produces a ForgotPasswordRepository by calling the module's provide method on every get(), with
 * no caching, and turns a null result into a NullPointerException that carries the message below.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotPasswordRepositoryModule_ProvideForgotPasswordRepositoryFactory
    implements Factory<ForgotPasswordRepository> {
  private final ForgotPasswordRepositoryModule module;

  public ForgotPasswordRepositoryModule_ProvideForgotPasswordRepositoryFactory(
      ForgotPasswordRepositoryModule module) {
    this.module = module;
  }

  @Override
  public ForgotPasswordRepository get() {
    return Preconditions.checkNotNull(
        module.provideForgotPasswordRepository(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path equal to the constructor; the module is stored without a null check, so a null
   * module fails only at get().
   */
  public static Factory<ForgotPasswordRepository> create(ForgotPasswordRepositoryModule module) {
    return new ForgotPasswordRepositoryModule_ProvideForgotPasswordRepositoryFactory(module);
  }
}
