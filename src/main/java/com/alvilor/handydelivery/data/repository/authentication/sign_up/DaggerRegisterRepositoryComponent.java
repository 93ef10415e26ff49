/*
 * Gives out a RegisterRepository and fills in the collaborators of one supplied from outside. The
 * Builder collects the register, API and shared-preferences modules, creating a default for each
 * one not supplied, and build() passes them to the constructor. getRegisterRepository returns the
 * repository module's result unchanged. setRegisterRepository writes an ApiService and a helper
 * into the given instance. One DoubleCheck provider per component holds the ApiService, so every
 * injection through that component shares it, while the helper module is called again on each
 * injection.
 */
package com.alvilor.handydelivery.data.repository.authentication.sign_up;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegisterRepositoryComponent implements RegisterRepositoryComponent {
  /**
   * Memoizing provider: the ApiService factory is called once per component and that result is
   * kept for later requests.
   */
  private Provider<ApiService> providesApiServiceProvider;
  private RegisterRepositoryModule registerRepositoryModule;
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerRegisterRepositoryComponent(Builder builder) {  
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  public static RegisterRepositoryComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.registerRepositoryModule = builder.registerRepositoryModule;
    // Relies on build() having filled in apiModule; components from separate build() calls do not
    // share this cache.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public RegisterRepository getRegisterRepository() {  
    // No caching here, so each call asks the module again; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        registerRepositoryModule.provideRegisterRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @SuppressWarnings("unchecked")
  @Override
  public void setRegisterRepository(RegisterRepository registerRepository) {  
    injectRegisterRepository(registerRepository);
  }

  private RegisterRepository injectRegisterRepository(RegisterRepository instance) {  
    // The ApiService is written first, so a null helper leaves the instance with apiService set
    // and the helper field untouched.
    RegisterRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    RegisterRepository_MembersInjector.injectSharedPrefrencesHelper(instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private RegisterRepositoryModule registerRepositoryModule;
    private ApiModule apiModule;
    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;
    
    private Builder() {  
    }
    
    /**
     * Each missing module gets a fresh default; modules passed to the setters are kept as given.
     */
    public RegisterRepositoryComponent build() {
      if (registerRepositoryModule == null) {
        this.registerRepositoryModule = new RegisterRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerRegisterRepositoryComponent(this);
    }
    
    public Builder registerRepositoryModule(RegisterRepositoryModule registerRepositoryModule) {
      // Rejects null with NullPointerException straight away rather than leaving build() to use a
      // default.
      this.registerRepositoryModule = Preconditions.checkNotNull(registerRepositoryModule);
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
