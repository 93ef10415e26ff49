/*
 * Assembles the bank-account Dagger component from its three modules and serves two jobs:
 * returning a BankAccountRepository from the module, and injecting an ApiService and
 * SharedPrefrencesHelper into a repository the caller hands in. Builder fills in defaults for
 * unset modules. The private constructor's initialize then stores them and wraps the API factory
 * in DoubleCheck, so every injection through one component shares a single ApiService.
 */
package com.alvilor.handydelivery.data.repository.authentication.banck_account;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBankAccountRepositoryComponent implements BankAccountRepositoryComponent {
  private BankAccountRepositoryModule bankAccountRepositoryModule;

  /**
   * Lazily creates the ApiService on the first get and returns that same object afterwards.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerBankAccountRepositoryComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static BankAccountRepositoryComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.bankAccountRepositoryModule = builder.bankAccountRepositoryModule;
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public BankAccountRepository getBankAccountRepository() {  
    // No caching: the module is called on each request, and a null result becomes
    // NullPointerException. This method does not set fields on the returned object;
    // setBankAccountRepository does that.
    return Preconditions.checkNotNull(
        bankAccountRepositoryModule.provideBankAccountRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setBankAccountRepository(BankAccountRepository repository) {
    injectBankAccountRepository(repository);
  }

  private BankAccountRepository injectBankAccountRepository(BankAccountRepository instance) {
    BankAccountRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // Unlike the API service, the helper is requested from its module on each injection and is
    // rejected if null.
    BankAccountRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance, Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private BankAccountRepositoryModule bankAccountRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}
  
    public BankAccountRepositoryComponent build() {
      // These defaults make create() equivalent to builder().build() with all three modules newly
      // constructed.
      if (bankAccountRepositoryModule == null) {
        this.bankAccountRepositoryModule = new BankAccountRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerBankAccountRepositoryComponent(this);
    }
  
    public Builder bankAccountRepositoryModule(BankAccountRepositoryModule bankAccountRepositoryModule) {
      // A null argument throws at once rather than leaving the default to apply later.
      this.bankAccountRepositoryModule = Preconditions.checkNotNull(bankAccountRepositoryModule);
      return this;
    }
  
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  
    public Builder sharedPrefrencesHelperModule(SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
