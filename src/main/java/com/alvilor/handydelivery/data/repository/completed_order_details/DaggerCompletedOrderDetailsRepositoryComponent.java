/*
 * Wires up access to the completed order details repository. The Builder collects three modules,
 * substitutes fresh defaults for any not supplied, and hands them to the component.
 * getCompletedOrderDetailsRepository obtains a repository from its module, and
 * setCompletedOrderDetailsRepository fills an existing one's ApiService and SharedPrefrencesHelper
 * fields. One ApiService is built lazily and shared for the life of this component, while the
 * helper is requested from its module on each injection.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCompletedOrderDetailsRepositoryComponent implements CompletedOrderDetailsRepositoryComponent {
  /**
   * Built lazily and then reused. It is set only in initialize, so it must run from the
   * constructor before any injection.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private CompletedOrderDetailsRepositoryModule completedOrderDetailsRepositoryModule;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerCompletedOrderDetailsRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CompletedOrderDetailsRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.completedOrderDetailsRepositoryModule = builder.completedOrderDetailsRepositoryModule;
    // Only the ApiModule is wrapped in a provider; the other two modules are stored as they are
    // and called on demand.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public CompletedOrderDetailsRepository getCompletedOrderDetailsRepository() {
    // The module's result comes back without field injection. Call
    // setCompletedOrderDetailsRepository on it to fill apiService and sharedPrefrencesHelper.
    return Preconditions.checkNotNull(
        completedOrderDetailsRepositoryModule.provideCompletedOrderDetailsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setCompletedOrderDetailsRepository(CompletedOrderDetailsRepository completedOrderDetailsRepository) {
    injectCompletedOrderDetailsRepository(completedOrderDetailsRepository);
  }

  private CompletedOrderDetailsRepository injectCompletedOrderDetailsRepository(CompletedOrderDetailsRepository instance) {
    CompletedOrderDetailsRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // checkNotNull wraps the module call, so a null helper throws after apiService has already
    // been set on the instance.
    CompletedOrderDetailsRepository_MembersInjector.injectSharedPrefrencesHelper(instance, Preconditions.checkNotNull(
        sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private CompletedOrderDetailsRepositoryModule completedOrderDetailsRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    /**
     * Defaults are created only for modules left null, so a module passed earlier through a setter
     * is kept.
     */
    public CompletedOrderDetailsRepositoryComponent build() {
      if (completedOrderDetailsRepositoryModule == null) {
        this.completedOrderDetailsRepositoryModule = new CompletedOrderDetailsRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerCompletedOrderDetailsRepositoryComponent(this);
    }

    public Builder completedOrderDetailsRepositoryModule(CompletedOrderDetailsRepositoryModule completedOrderDetailsRepositoryModule) {
      // If this is called twice, only the last module is kept, and a null argument throws
      // NullPointerException immediately.
      this.completedOrderDetailsRepositoryModule = Preconditions.checkNotNull(completedOrderDetailsRepositoryModule);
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
