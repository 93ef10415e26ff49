/*
 * Builds the object graph that supplies a MyTripsRepository and fills its API service and
 * shared-preferences helper fields. The Builder collects modules, creates defaults in build() for
 * any left unset, and hands itself to the private constructor. The constructor keeps the
 * repository and helper modules and a cached API service provider. getMyTripsRepository asks the
 * repository module for an instance. setMyTripsRepository sends an existing instance through
 * injectMyTripsRepository, which writes both fields via MyTripsRepository_MembersInjector. The
 * builder also takes a HomeActivityRepositoryModule, but nothing in the graph reads it.
 */
package com.alvilor.handydelivery.data.repository.my_trips;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyTripsRepositoryComponent implements MyTripsRepositoryComponent {
  private MyTripsRepositoryModule myTripsRepositoryModule;
  private Provider<ApiService> providesApiServiceProvider;
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerMyTripsRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MyTripsRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.myTripsRepositoryModule = builder.myTripsRepositoryModule;
    // DoubleCheck memoizes the factory, so the ApiService is created on the first injection and
    // then shared by every later injection through this component.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public MyTripsRepository getMyTripsRepository() {
    // Each call goes to the module afresh with no caching. The returned object's fields are not
    // filled here; the caller must pass it to setMyTripsRepository for that. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(myTripsRepositoryModule.provideMyTripsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setMyTripsRepository(MyTripsRepository target) {
    injectMyTripsRepository(target);
  }

  private MyTripsRepository injectMyTripsRepository(MyTripsRepository instance) {
    MyTripsRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // The helper is requested from the module on each injection, not cached. A null result throws
    // NullPointerException after apiService has already been written.
    MyTripsRepository_MembersInjector.injectSharedPrefrencesHelper(instance, Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private MyTripsRepositoryModule myTripsRepositoryModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    public MyTripsRepositoryComponent build() {
      // Unset modules fall back to no-argument instances, so create() is the same as
      // builder().build().
      if (myTripsRepositoryModule == null) {
        this.myTripsRepositoryModule = new MyTripsRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerMyTripsRepositoryComponent(this);
    }

    public Builder myTripsRepositoryModule(MyTripsRepositoryModule myTripsRepositoryModule) {
      this.myTripsRepositoryModule = Preconditions.checkNotNull(myTripsRepositoryModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeActivityRepositoryModule(HomeActivityRepositoryModule homeActivityRepositoryModule) {
      // Still rejects null with NullPointerException, though the argument is then dropped and
      // build() never reads it.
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
