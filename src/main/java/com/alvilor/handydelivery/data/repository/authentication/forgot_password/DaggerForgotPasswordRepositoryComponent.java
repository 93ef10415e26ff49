/*
 * Builds and wires a ForgotPasswordRepository component from two modules. The builder fills in a
 * default instance for any module left unset, and initialize keeps the repository module. It also
 * wraps the ApiModule factory in a DoubleCheck provider. After that the component either returns a
 * repository from its module or fills the apiService field of a repository passed in. Because the
 * DoubleCheck wrapper is made once per component, every repository injected through one component
 * gets the same ApiService, created on first use, while a second component builds its own.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerForgotPasswordRepositoryComponent implements ForgotPasswordRepositoryComponent {
  private ForgotPasswordRepositoryModule forgotPasswordRepositoryModule;

  /**
   * Memoized provider: the first get() calls the ApiModule factory, and later calls return the
   * cached ApiService for as long as this component lives.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private DaggerForgotPasswordRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ForgotPasswordRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.forgotPasswordRepositoryModule = builder.forgotPasswordRepositoryModule;
    // Wrapping the factory here, once per component, is what lets all setForgotPasswordRepository
    // calls share one ApiService; without DoubleCheck each injection would call the ApiModule
    // provides method again.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
  }

  @Override
  public ForgotPasswordRepository getForgotPasswordRepository() {
    // Returns whatever the module's provide method gives, and this method does no field injection
    // on it; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        forgotPasswordRepositoryModule.provideForgotPasswordRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setForgotPasswordRepository(ForgotPasswordRepository forgotPasswordRepository) {
    injectForgotPasswordRepository(forgotPasswordRepository);
  }

  private ForgotPasswordRepository injectForgotPasswordRepository(
      ForgotPasswordRepository instance) {
    ForgotPasswordRepository_MembersInjector.injectApiService(instance,
        providesApiServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private ForgotPasswordRepositoryModule forgotPasswordRepositoryModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * Only null slots get a default from the no-arg constructor, so create() and builder().build()
     * give the same wiring, and modules passed to the setters are kept.
     */
    public ForgotPasswordRepositoryComponent build() {
      if (forgotPasswordRepositoryModule == null) {
        this.forgotPasswordRepositoryModule = new ForgotPasswordRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerForgotPasswordRepositoryComponent(this);
    }

    public Builder forgotPasswordRepositoryModule(
        ForgotPasswordRepositoryModule forgotPasswordRepositoryModule) {
      // A null module is rejected here with NullPointerException rather than being replaced by the
      // default in build().
      this.forgotPasswordRepositoryModule =
          Preconditions.checkNotNull(forgotPasswordRepositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
