/*
 * Adapts the module's provideProfileRepository method to Dagger's Factory interface, so it can be
 * used wherever a Provider of the phone-verification repository is expected.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneVerificationActivityRepositoryModule_ProvideProfileRepositoryFactory implements Factory<PhoneVerificationActivityRepository> {
  private final PhoneVerificationActivityRepositoryModule module;

  public PhoneVerificationActivityRepositoryModule_ProvideProfileRepositoryFactory(PhoneVerificationActivityRepositoryModule module) {  
    this.module = module;
  }

  @Override
  public PhoneVerificationActivityRepository get() {  
    // Delegates to the module on every get with no caching; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideProfileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhoneVerificationActivityRepository> create(PhoneVerificationActivityRepositoryModule module) {  
    return new PhoneVerificationActivityRepositoryModule_ProvideProfileRepositoryFactory(module);
  }
}
