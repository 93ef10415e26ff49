/*
 * Supplies ApiService instances to Dagger by calling ApiModule.providesApiService on every get.
 * get wraps the result in a null check that throws with the quoted message.
 * proxyProvidesApiService calls the module directly and returns whatever it gives, including null.
 */
package com.alvilor.handydelivery.common.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvidesApiServiceFactory implements Factory<ApiService> {
  private final ApiModule module;

  public ApiModule_ProvidesApiServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.providesApiService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(ApiModule module) {
    return new ApiModule_ProvidesApiServiceFactory(module);
  }

  /** Proxies {@link ApiModule#providesApiService()}. */
  public static ApiService proxyProvidesApiService(ApiModule instance) {
    return instance.providesApiService();
  }
}
