/*
 * Exposes the bank-account module's provideBankAccountRepository as a Dagger Factory, so the
 * repository can be requested through a Provider.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BankAccountRepositoryModule_ProvideBankAccountRepositoryFactory implements Factory<BankAccountRepository> {
  private final BankAccountRepositoryModule module;

  public BankAccountRepositoryModule_ProvideBankAccountRepositoryFactory(BankAccountRepositoryModule module) {  
    this.module = module;
  }

  @Override
  public BankAccountRepository get() {  
    // Each get asks the module again with nothing cached, and a null return triggers
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBankAccountRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BankAccountRepository> create(BankAccountRepositoryModule module) {  
    return new BankAccountRepositoryModule_ProvideBankAccountRepositoryFactory(module);
  }
}
