/*
 * Builds the ApiComponent graph. A Builder takes an optional ApiModule, and build() supplies a
 * fresh one when none was given. The component then wraps the module's ApiService factory so that
 * every getApiService() call on one component returns the same instance.
 */
package com.alvilor.handydelivery.common.api;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApiComponent implements ApiComponent {
  private Provider<ApiService> providesApiServiceProvider;

  private DaggerApiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApiComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the provider create the service on the first get() and hand back that one
    // instance after that, which matches the Singleton scope.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
  }

  @Override
  public ApiService getApiService() {
    return providesApiServiceProvider.get();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private Builder() {}

    public ApiComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApiComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null module throws here instead of failing later inside build().
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
