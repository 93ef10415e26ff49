/*
 * Turns RegisterRepositoryModule.provideRegisterRepository into a Factory. Each get() calls the
 * module again without caching and throws NullPointerException if it returns null.
 */
package com.alvilor.handydelivery.data.repository.authentication.sign_up;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterRepositoryModule_ProvideRegisterRepositoryFactory implements Factory<RegisterRepository> {
  private final RegisterRepositoryModule module;

  public RegisterRepositoryModule_ProvideRegisterRepositoryFactory(RegisterRepositoryModule module) {  
    this.module = module;
  }

  @Override
  public RegisterRepository get() {  
    return Preconditions.checkNotNull(
        module.provideRegisterRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is not checked for null here; a null one fails only when get() runs.
   */
  public static Factory<RegisterRepository> create(RegisterRepositoryModule module) {  
    return new RegisterRepositoryModule_ProvideRegisterRepositoryFactory(module);
  }
}
