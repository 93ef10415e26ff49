/*
 * Builds a Dagger component that hands out a phone-verification repository and fills an existing
 * repository's apiService and sharedPrefrencesHelper fields. The nested Builder collects three
 * modules and default-constructs any that were not supplied. build then passes the Builder to the
 * private constructor, whose initialize copies the modules and wraps the API service factory in a
 * DoubleCheck provider. One component therefore reuses a single ApiService across every injection,
 * while the repository and the preferences helper are requested from their modules on each call.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPhoneVerificationActivityRepositoryComponent implements PhoneVerificationActivityRepositoryComponent {
  private PhoneVerificationActivityRepositoryModule phoneVerificationActivityRepositoryModule;

  /**
   * Memoized through DoubleCheck: the first get creates the ApiService, and later gets from any
   * thread return that same object for the life of this component.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerPhoneVerificationActivityRepositoryComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static PhoneVerificationActivityRepositoryComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.phoneVerificationActivityRepositoryModule = builder.phoneVerificationActivityRepositoryModule;
    // Wrapping once here is what makes the service shared; a second component built from another
    // Builder gets its own ApiService.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public PhoneVerificationActivityRepository getPhoneVerificationActivityRepository() {  
    // Calls the module anew on every request with no caching, and a null from the module raises
    // NullPointerException with this message. The component does not inject fields into the object
    // it returns, so a caller that needs those fields set passes the object to
    // setPhoneVerificationActivityRepository.
    return Preconditions.checkNotNull(
        phoneVerificationActivityRepositoryModule.provideProfileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setPhoneVerificationActivityRepository(PhoneVerificationActivityRepository repository) {
    injectPhoneVerificationActivityRepository(repository);
  }

  private PhoneVerificationActivityRepository injectPhoneVerificationActivityRepository(PhoneVerificationActivityRepository instance) {
    // Both fields are written before the instance is returned. The ApiService comes from the
    // shared provider, while the helper is a fresh call to its module each time and must not be
    // null.
    PhoneVerificationActivityRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    PhoneVerificationActivityRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance, Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private PhoneVerificationActivityRepositoryModule phoneVerificationActivityRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}
  
    public PhoneVerificationActivityRepositoryComponent build() {
      // Any module left unset is default-constructed here, so initialize never sees a null module;
      // create(), for example, takes all three defaults.
      if (phoneVerificationActivityRepositoryModule == null) {
        this.phoneVerificationActivityRepositoryModule = new PhoneVerificationActivityRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerPhoneVerificationActivityRepositoryComponent(this);
    }
  
    public Builder phoneVerificationActivityRepositoryModule(PhoneVerificationActivityRepositoryModule phoneVerificationActivityRepositoryModule) {
      // Passing null fails at once with NullPointerException instead of falling back to the
      // default at build time.
      this.phoneVerificationActivityRepositoryModule = Preconditions.checkNotNull(phoneVerificationActivityRepositoryModule);
      return this;
    }
  
    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder homeActivityRepositoryModule(HomeActivityRepositoryModule homeActivityRepositoryModule) {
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
