/*
 * Builds the object graph for balance repository access. The Builder gathers three modules, fills
 * any left unset with fresh defaults, and the component keeps them for later calls.
 * getHomeBalanceRepository asks the module for a repository, while setHomeBalanceRepository fills
 * an existing repository's ApiService and SharedPrefrencesHelper fields. The ApiService is created
 * once per component and reused, but the SharedPrefrencesHelper comes fresh from its module on
 * every injection.
 */
package com.alvilor.handydelivery.data.repository.balance;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBalanceActivityRepositoryComponent implements BalanceActivityRepositoryComponent {
  /**
   * This provider is memoised, so every injection from this component shares one ApiService.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private BalanceActivityRepositoryModule balanceActivityRepositoryModule;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerBalanceActivityRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BalanceActivityRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.balanceActivityRepositoryModule = builder.balanceActivityRepositoryModule;
    // DoubleCheck wraps the factory so that the first get() builds the ApiService and later calls,
    // from any thread, return that same instance.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public BalancesActivityRepository getHomeBalanceRepository() {
    // The returned repository does not get its fields injected here; pass it to
    // setHomeBalanceRepository for that. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        balanceActivityRepositoryModule.provideBalanceActivityRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setHomeBalanceRepository(BalancesActivityRepository balancesActivityRepository) {
    injectBalancesActivityRepository(balancesActivityRepository);
  }

  private BalancesActivityRepository injectBalancesActivityRepository(BalancesActivityRepository instance) {
    BalancesActivityRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // Unlike the ApiService, the helper is not cached. Each injection calls the module again, and
    // a null result throws.
    BalancesActivityRepository_MembersInjector.injectSharedPrefrencesHelper(instance, Preconditions.checkNotNull(
        sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private BalanceActivityRepositoryModule balanceActivityRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    /**
     * Unset modules get no-argument defaults, so create() and builder().build() give the same
     * result.
     */
    public BalanceActivityRepositoryComponent build() {
      if (balanceActivityRepositoryModule == null) {
        this.balanceActivityRepositoryModule = new BalanceActivityRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerBalanceActivityRepositoryComponent(this);
    }

    public Builder balanceActivityRepositoryModule(BalanceActivityRepositoryModule balanceActivityRepositoryModule) {
      // A null module is rejected at once instead of being quietly replaced by a default in
      // build().
      this.balanceActivityRepositoryModule = Preconditions.checkNotNull(balanceActivityRepositoryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder homeActivityRepositoryModule(HomeActivityRepositoryModule homeActivityRepositoryModule) {
      // Only the null check runs, and the argument is then dropped.
      Preconditions.checkNotNull(homeActivityRepositoryModule);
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
