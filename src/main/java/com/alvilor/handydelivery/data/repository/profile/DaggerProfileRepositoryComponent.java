/*
 * Wires a profile repository: a builder gathers the repository, API and shared-preferences
 * modules, creating a default for any that was not set. The component returns a repository made by
 * the repository module, or fills the API-service and preferences-helper fields of a repository it
 * is given. The API service is created once through DoubleCheck and shared by all injections from
 * this component. The preferences helper is requested from its module on each injection. The
 * builder also accepts a home-activity module, but that module plays no part in the result.
 */
package com.alvilor.handydelivery.data.repository.profile;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileRepositoryComponent implements ProfileRepositoryComponent {
  private ProfileRepositoryModule profileRepositoryModule;

  /**
   * A memoizing provider: the first get() builds the service from ApiModule, and later calls reuse
   * it.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerProfileRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProfileRepositoryComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    this.profileRepositoryModule = builder.profileRepositoryModule;

    // Without DoubleCheck, every injection would ask ApiModule for a new service.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));

    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public ProfileRepository getProfileRepository() {
    // Returns the module's repository as is, without field injection; a null from the module
    // throws with this message.
    return Preconditions.checkNotNull(
        profileRepositoryModule.provideProfileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setProfileRepository(ProfileRepository profileRepository) {
    injectProfileRepository(profileRepository);
  }

  /**
   * Overwrites the two fields on the caller's instance. Only the preferences helper is
   * null-checked.
   */
  private ProfileRepository injectProfileRepository(ProfileRepository instance) {
    ProfileRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    ProfileRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private ProfileRepositoryModule profileRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    public ProfileRepositoryComponent build() {
      // Any module not set is created here with its no-argument constructor, so create() needs no
      // setup.
      if (profileRepositoryModule == null) {
        this.profileRepositoryModule = new ProfileRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerProfileRepositoryComponent(this);
    }

    public Builder profileRepositoryModule(ProfileRepositoryModule profileRepositoryModule) {
      this.profileRepositoryModule = Preconditions.checkNotNull(profileRepositoryModule);
      return this;
    }

    /**
     * Accepts a module only to reject null; the module is not stored, so the built component is
     * the same whether or not this is called.
     */
    @Deprecated
    public Builder homeActivityRepositoryModule(
        HomeActivityRepositoryModule homeActivityRepositoryModule) {
      Preconditions.checkNotNull(homeActivityRepositoryModule);
      return this;
    }

    /**
     * A null module throws immediately instead of falling back to the default ApiModule.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      this.sharedPrefrencesHelperModule =
          Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
