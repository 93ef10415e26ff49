/*
 * Wires NewPasswordRepository dependencies from three modules. The builder creates a default for
 * any module left unset. initialize keeps the repository and shared-preferences modules and wraps
 * the ApiModule factory in a DoubleCheck. getNewPasswordRepository hands out what the repository
 * module provides. setNewPasswordRepository fills an existing repository's apiService field, then
 * its sharedPrefrencesHelper field, in that order. Every repository injected through one component
 * gets the same ApiService, created on first use, while the helper's provide method runs again for
 * each injection.
 */
package com.alvilor.handydelivery.data.repository.authentication.new_password;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewPasswordRepositoryComponent implements NewPasswordRepositoryComponent {
  private NewPasswordRepositoryModule newPasswordRepositoryModule;

  /**
   * Memoized: the first get() builds the ApiService through ApiModule, and later calls reuse it
   * for this component only.
   */
  private Provider<ApiService> providesApiServiceProvider;

  /**
   * Kept as a module rather than a provider, so each injection calls provideSharedPrefrencesHelper
   * afresh.
   */
  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerNewPasswordRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static NewPasswordRepositoryComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.newPasswordRepositoryModule = builder.newPasswordRepositoryModule;
    // One DoubleCheck per component; a component from a second build() gets its own ApiService.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public NewPasswordRepository getNewPasswordRepository() {
    // Returns the module's repository without injecting any fields into it; null throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        newPasswordRepositoryModule.provideNewPasswordRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setNewPasswordRepository(NewPasswordRepository newPasswordRepository) {
    // Only mutates the given repository; nothing about it is stored in the component.
    injectNewPasswordRepository(newPasswordRepository);
  }

  private NewPasswordRepository injectNewPasswordRepository(NewPasswordRepository instance) {
    NewPasswordRepository_MembersInjector.injectApiService(instance,
        providesApiServiceProvider.get());
    // The helper is checked after apiService is already set, so a null helper throws
    // NullPointerException and leaves the repository half-filled.
    NewPasswordRepository_MembersInjector.injectSharedPrefrencesHelper(instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private NewPasswordRepositoryModule newPasswordRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    /**
     * Defaults are created only for null slots, so create() equals builder().build(), and modules
     * set through the setters are kept.
     */
    public NewPasswordRepositoryComponent build() {
      if (newPasswordRepositoryModule == null) {
        this.newPasswordRepositoryModule = new NewPasswordRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerNewPasswordRepositoryComponent(this);
    }

    public Builder newPasswordRepositoryModule(
        NewPasswordRepositoryModule newPasswordRepositoryModule) {
      // A null argument throws NullPointerException here rather than falling back to the default
      // in build().
      this.newPasswordRepositoryModule = Preconditions.checkNotNull(newPasswordRepositoryModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder sharedPrefrencesHelperModule(
        SharedPrefrencesHelperModule sharedPrefrencesHelperModule) {
      // Same eager null rejection as the other setters.
      this.sharedPrefrencesHelperModule = Preconditions.checkNotNull(sharedPrefrencesHelperModule);
      return this;
    }
  }
}
