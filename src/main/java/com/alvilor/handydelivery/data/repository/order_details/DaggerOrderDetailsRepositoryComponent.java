/*
 * Wires an order-details repository: a builder gathers three modules, creating a default instance
 * for any that was not set, and hands them to the component. The component can then either return
 * a repository made by the repository module or fill in the API-service and preferences-helper
 * fields of a repository it is given. The API service comes through a DoubleCheck wrapper, so it
 * is created on first use and reused by every later injection from the same component. The
 * preferences helper is requested from its module again on each injection. Because the constructor
 * is private, a component is obtained only through builder().build() or create().
 */
package com.alvilor.handydelivery.data.repository.order_details;

import com.alvilor.handydelivery.common.api.ApiModule;
import com.alvilor.handydelivery.common.api.ApiModule_ProvidesApiServiceFactory;
import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrderDetailsRepositoryComponent implements OrderDetailsRepositoryComponent {
  private OrderDetailsRepositoryModule orderDetailsRepositoryModule;

  /**
   * A memoizing provider: its first get() runs the ApiModule factory, and each later get() returns
   * that same service.
   */
  private Provider<ApiService> providesApiServiceProvider;

  private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

  private DaggerOrderDetailsRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static OrderDetailsRepositoryComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    this.orderDetailsRepositoryModule = builder.orderDetailsRepositoryModule;

    // The DoubleCheck wrapper is what makes the API service one per component; a bare factory
    // would call the module on every injection.
    this.providesApiServiceProvider =
        DoubleCheck.provider(ApiModule_ProvidesApiServiceFactory.create(builder.apiModule));

    this.sharedPrefrencesHelperModule = builder.sharedPrefrencesHelperModule;
  }

  @Override
  public OrderDetailsRepository getOrderDetailsRepository() {
    // Injection is not applied here: this returns whatever the module supplies, and throws with
    // this message if the module returns null.
    return Preconditions.checkNotNull(
        orderDetailsRepositoryModule.provideOrderDetailsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public void setOrderDetailsRepository(OrderDetailsRepository orderDetailsRepository) {
    // The caller owns the instance; its fields are overwritten in place, and nothing is returned
    // to the caller.
    injectOrderDetailsRepository(orderDetailsRepository);
  }

  /**
   * Assigns the two fields straight onto the instance. The preferences helper is checked for null
   * and throws if missing, while the API service is passed on without a check.
   */
  private OrderDetailsRepository injectOrderDetailsRepository(
      OrderDetailsRepository instance) {
    OrderDetailsRepository_MembersInjector.injectApiService(instance, providesApiServiceProvider.get());
    OrderDetailsRepository_MembersInjector.injectSharedPrefrencesHelper(
        instance,
        Preconditions.checkNotNull(
            sharedPrefrencesHelperModule.provideSharedPrefrencesHelper(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  public static final class Builder {
    private OrderDetailsRepositoryModule orderDetailsRepositoryModule;

    private ApiModule apiModule;

    private SharedPrefrencesHelperModule sharedPrefrencesHelperModule;

    private Builder() {}

    public OrderDetailsRepositoryComponent build() {
      // An unset module gets a fresh default here, which is why create() works with no
      // configuration at all.
      if (orderDetailsRepositoryModule == null) {
        this.orderDetailsRepositoryModule = new OrderDetailsRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (sharedPrefrencesHelperModule == null) {
        this.sharedPrefrencesHelperModule = new SharedPrefrencesHelperModule();
      }
      return new DaggerOrderDetailsRepositoryComponent(this);
    }

    public Builder orderDetailsRepositoryModule(
        OrderDetailsRepositoryModule orderDetailsRepositoryModule) {
      // Explicitly supplied modules must be non-null; a null argument throws at once rather than
      // falling back to the default in build().
      this.orderDetailsRepositoryModule =
          Preconditions.checkNotNull(orderDetailsRepositoryModule);
      return this;
    }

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
