/*
 * Builds the graph that supplies and fills in a RateUserRepository. The Builder gathers three
 * modules and defaults any that are left unset, and the component keeps them to serve
 * getRateUserRepository and setRateUserRepository. At most one ApiService is made per component,
 * and every repository it fills shares that one, while the SharedPrefrencesHelper is requested
 * from its module on each fill.
 */
package com.alvilor.handydelivery.data.repository.rate;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRateUserRepositoryComponent implements RateUserRepositoryComponent {
  private RateUserRepositoryModule rateUserRepositoryModule;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the ApiService through ApiModule and later
   * calls, from any thread, return that same cached object.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerRateUserRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static RateUserRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.rateUserRepositoryModule = builder.rateUserRepositoryModule;

    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));

    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  /**
   * Returns what the module provides and throws NullPointerException if that is null. The result
   * does not pass through injectRateUserRepository, so its fields are set only once it is handed
   * to setRateUserRepository.
   */
  @Override
  public RateUserRepository getRateUserRepository() {
    return Preconditions.checkNotNull(
        rateUserRepositoryModule.provideRateUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setRateUserRepository(RateUserRepository rateUserRepository) {
    injectRateUserRepository(rateUserRepository);
  }

  /**
   * Fills both fields in place, API service first. The helper comes from a fresh module call each
   * time, unlike the cached ApiService, and the returned reference is the object passed in.
   */
  private RateUserRepository injectRateUserRepository(RateUserRepository instance) {
    RateUserRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    RateUserRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private RateUserRepositoryModule rateUserRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    /**
     * Any module not given through a setter is replaced by one made with its no-argument
     * constructor, so create() and builder().build() produce the same wiring.
     */
    public RateUserRepositoryComponent build() {
      if (rateUserRepositoryModule == null) {
        this.rateUserRepositoryModule = new RateUserRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerRateUserRepositoryComponent(this);
    }

    public Builder rateUserRepositoryModule(RateUserRepositoryModule rateUserRepositoryModule) {
      this.rateUserRepositoryModule =
          Preconditions.checkNotNull(rateUserRepositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
