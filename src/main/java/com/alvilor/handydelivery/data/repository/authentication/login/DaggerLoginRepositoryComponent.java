/*
 * Wires LoginRepository dependencies from three modules. The builder supplies a default for any
 * module not set, and initialize keeps the repository and shared-preferences modules while
 * wrapping the ApiModule factory in a DoubleCheck. The component then either returns a repository
 * from its module or injects one that already exists. Injection fills two fields in order: first
 * the cached ApiService, then a SharedPrefrencesHelper fetched from its module on each call. So
 * two repositories injected by one component share an ApiService, but the helper's provide method
 * runs once per injection.
 */
package com.alvilor.handydelivery.data.repository.authentication.login;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginRepositoryComponent implements LoginRepositoryComponent {
  private LoginRepositoryModule loginRepositoryModule;

  /**
   * Cached: the ApiService is created at the first injection and reused for each later injection
   * from this component.
   */
  private Provider<ApiService> providesApiServiceProvider;

  /**
   * Held as a plain module, not a caching provider, so its provide method runs again on each
   * injection.
   */
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerLoginRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.loginRepositoryModule = builder.loginRepositoryModule;
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public LoginRepository getLoginRepository() {
    // Returns the module's result with no field injection done here; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        loginRepositoryModule.provideLoginRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setLoginRepository(LoginRepository loginRepository) {
    // Fills fields on the given repository and returns; the component keeps no reference to it.
    injectLoginRepository(loginRepository);
  }

  private LoginRepository injectLoginRepository(LoginRepository instance) {
    LoginRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    // The helper is null-checked after apiService has already been assigned, so a module that
    // returns null throws NullPointerException and leaves the repository with only apiService set.
    LoginRepository_MembersInjector.injectSharedPrefrencesHelper(instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private LoginRepositoryModule loginRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    /**
     * Building again makes a new component with a fresh DoubleCheck, so it gets a separate
     * ApiService, though it shares these same module objects.
     */
    public LoginRepositoryComponent build() {
      if (loginRepositoryModule == null) {
        this.loginRepositoryModule = new LoginRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerLoginRepositoryComponent(this);
    }

    public Builder loginRepositoryModule(LoginRepositoryModule loginRepositoryModule) {
      this.loginRepositoryModule = Preconditions.checkNotNull(loginRepositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      // Null is rejected here with NullPointerException instead of being replaced by the default
      // in build().
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
