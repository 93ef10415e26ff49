/*
 * Wires a TermsRepository from a TermsRepositoryModule and an ApiModule, defaulting either one
 * when the Builder leaves it unset. getTermsRepository hands out what the module provides.
 * setTermsRepository fills that repository's apiService field with one ApiService, which the
 * component creates lazily and reuses for all later injections.
 */
package com.alvilor.handydelivery.data.repository.terms;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTermsRepositoryComponent implements TermsRepositoryComponent {
  private TermsRepositoryModule termsRepositoryModule;

  private Provider<ApiService> providesApiServiceProvider;

  private DaggerTermsRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static TermsRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.termsRepositoryModule = builder.termsRepositoryModule;

    // DoubleCheck caches the first ApiService built, so every repository this component fills
    // shares it; a separately built component keeps its own cache.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
  }

  @Override
  public TermsRepository getTermsRepository() {
    return Preconditions.checkNotNull(
        termsRepositoryModule.provideTermsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setTermsRepository(TermsRepository termsRepository) {
    injectTermsRepository(termsRepository);
  }

  /**
   * Sets only apiService. The returned value is the object passed in, which setTermsRepository
   * discards.
   */
  private TermsRepository injectTermsRepository(TermsRepository instance) {
    TermsRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private TermsRepositoryModule termsRepositoryModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Missing modules get no-argument instances here, so create() works without any setup.
     */
    public TermsRepositoryComponent build() {
      if (termsRepositoryModule == null) {
        this.termsRepositoryModule = new TermsRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerTermsRepositoryComponent(this);
    }

    public Builder termsRepositoryModule(TermsRepositoryModule termsRepositoryModule) {
      this.termsRepositoryModule = Preconditions.checkNotNull(termsRepositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
