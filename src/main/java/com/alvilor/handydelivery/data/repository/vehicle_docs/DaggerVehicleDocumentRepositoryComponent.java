/*
 * Assembles a vehicle document repository and fills in the API service and shared-preferences
 * helper fields of an existing one. The Builder collects three modules and defaults any that was
 * not supplied. The private constructor copies the modules into fields and wraps the API factory
 * in a caching provider. After that, getVehicleDocumentRepository asks the repository module for
 * an instance on each call, and setVehicleDocumentRepository injects the two dependencies into the
 * instance it is given.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerVehicleDocumentRepositoryComponent implements VehicleDocumentRepositoryComponent {
  private VehicleDocumentRepositoryModule vehicleDocumentRepositoryModule;

  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerVehicleDocumentRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static VehicleDocumentRepositoryComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    this.vehicleDocumentRepositoryModule = builder.vehicleDocumentRepositoryModule;
    // DoubleCheck.provider memoizes the factory, so every repository injected through this
    // component gets the same ApiService instance, and the module's provider method runs only on
    // the first get.
    this.providesApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));
    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public VehicleDocumentRepository getVehicleDocumentRepository() {
    // Each call delegates straight to the module, so whether callers share one repository depends
    // on that module; a null result fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNull(vehicleDocumentRepositoryModule.provideVehicleDocumentRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setVehicleDocumentRepository(VehicleDocumentRepository vehicleDocumentRepository) {
    injectVehicleDocumentRepository(vehicleDocumentRepository);
  }

  // Sets the API service first and then a helper fetched from the module on every call, so unlike
  // the API service the helper is not cached by this component; the returned object is the
  // instance that was passed in.
  private VehicleDocumentRepository injectVehicleDocumentRepository(
      VehicleDocumentRepository instance) {
    VehicleDocumentRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    VehicleDocumentRepository_MembersInjector.injectSharedPrefrencesHelper(instance, Preconditions.checkNotNull(sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private VehicleDocumentRepositoryModule vehicleDocumentRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {
    }

    public Builder vehicleDocumentRepositoryModule(
        VehicleDocumentRepositoryModule vehicleDocumentRepositoryModule) {
      this.vehicleDocumentRepositoryModule = Preconditions.checkNotNull(vehicleDocumentRepositoryModule);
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

    /**
     * Missing modules are replaced with default-constructed ones, so create() and
     * builder().build() give the same wiring; the setters reject null with a NullPointerException,
     * so a module is absent here only when its setter was never called.
     */
    public VehicleDocumentRepositoryComponent build() {
      if(vehicleDocumentRepositoryModule == null) {
        this.vehicleDocumentRepositoryModule = new VehicleDocumentRepositoryModule();
      }
      if(apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if(sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerVehicleDocumentRepositoryComponent(this);
    }
  }
}
