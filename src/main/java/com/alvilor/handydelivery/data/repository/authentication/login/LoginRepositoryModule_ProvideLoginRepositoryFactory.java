/*
 * Supplies LoginRepository instances by calling the module's provide method on every get(), with
 * no caching, and throws NullPointerException with the message below if that method returns null.
 */
package com.alvilor.handydelivery.data.repository.authentication.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginRepositoryModule_ProvideLoginRepositoryFactory
    implements Factory<LoginRepository> {
  private final LoginRepositoryModule module;

  public LoginRepositoryModule_ProvideLoginRepositoryFactory(LoginRepositoryModule module) {
    this.module = module;
  }

  @Override
  public LoginRepository get() {
    return Preconditions.checkNotNull(
        module.provideLoginRepository(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path; the module is stored unchecked, so a null module fails only at get().
   */
  public static Factory<LoginRepository> create(LoginRepositoryModule module) {
    return new LoginRepositoryModule_ProvideLoginRepositoryFactory(module);
  }
}
