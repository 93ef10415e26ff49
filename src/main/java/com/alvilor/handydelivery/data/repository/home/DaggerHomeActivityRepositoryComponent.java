/*
 * Builds the object graph that supplies a HomeActivityRepository and fills its API service and
 * shared-preferences helper fields. The Builder gathers three modules, creating a default for any
 * left unset, and passes itself to the private constructor. The constructor copies the modules and
 * wraps the API service factory in a single cached provider. getHomeActivityRepository asks the
 * repository module for an instance. setHomeActivityRepository takes an existing instance through
 * injectHomeActivityRepository, which writes both fields using
 * HomeActivityRepository_MembersInjector's static setters.
 */
package com.alvilor.handydelivery.data.repository.home;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeActivityRepositoryComponent implements HomeActivityRepositoryComponent {
  private HomeActivityRepositoryModule homeActivityRepositoryModule;
  private Provider<ApiService> providesApiServiceProvider;
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerHomeActivityRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static HomeActivityRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.homeActivityRepositoryModule = builder.homeActivityRepositoryModule;
    // DoubleCheck memoizes the factory, so the first get() creates the ApiService and every later
    // injection through this component reuses that same object.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public HomeActivityRepository getHomeActivityRepository() {
    // Calls the module on every request and keeps no copy. It fills none of the returned object's
    // fields; only setHomeActivityRepository does that. A null result throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(homeActivityRepositoryModule.provideHomeActivityRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setHomeActivityRepository(HomeActivityRepository target) {
    injectHomeActivityRepository(target);
  }

  private HomeActivityRepository injectHomeActivityRepository(HomeActivityRepository instance) {
    HomeActivityRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // Unlike the API service, the helper is not cached: each injection calls the module again. A
    // null result throws NullPointerException before the field is set, after the API service field
    // has already been written.
    HomeActivityRepository_MembersInjector.injectSharedPrefrencesHelper(instance, Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private HomeActivityRepositoryModule homeActivityRepositoryModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    public HomeActivityRepositoryComponent build() {
      // Each module not supplied through a setter is made with its no-argument constructor, so
      // create() and builder().build() yield the same default graph.
      if (homeActivityRepositoryModule == null) {
        this.homeActivityRepositoryModule = new HomeActivityRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerHomeActivityRepositoryComponent(this);
    }

    public Builder homeActivityRepositoryModule(HomeActivityRepositoryModule homeActivityRepositoryModule) {
      // A null argument throws NullPointerException here rather than being replaced by a default
      // in build().
      this.homeActivityRepositoryModule = Preconditions.checkNotNull(homeActivityRepositoryModule);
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
