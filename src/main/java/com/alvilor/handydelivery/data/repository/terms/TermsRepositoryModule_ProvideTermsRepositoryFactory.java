/*
 * Exposes TermsRepositoryModule as a Dagger Factory: every get() calls the held module's provide
 * method again and throws NullPointerException if it returns null, while create() simply wraps the
 * constructor.
 */
package com.alvilor.handydelivery.data.repository.terms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsRepositoryModule_ProvideTermsRepositoryFactory
    implements Factory<TermsRepository> {
  private final TermsRepositoryModule module;

  public TermsRepositoryModule_ProvideTermsRepositoryFactory(TermsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public TermsRepository get() {
    return Preconditions.checkNotNull(
        module.provideTermsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TermsRepository> create(TermsRepositoryModule module) {
    return new TermsRepositoryModule_ProvideTermsRepositoryFactory(module);
  }
}
