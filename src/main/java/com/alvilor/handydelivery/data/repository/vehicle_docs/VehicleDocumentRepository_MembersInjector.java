/*
 * Writes an ApiService and a SharedPrefrencesHelper into the fields of an existing vehicle
 * document repository. injectMembers pulls one value from each provider at call time and passes it
 * to the two static setters. The component above also calls those setters directly with its own
 * values, and they assign the fields as given, with no null check.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs;

import com.alvilor.handydelivery.common.api.ApiService;
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleDocumentRepository_MembersInjector implements MembersInjector<VehicleDocumentRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public VehicleDocumentRepository_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<VehicleDocumentRepository> create(
      Provider<ApiService> apiServiceProvider,
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new VehicleDocumentRepository_MembersInjector(apiServiceProvider, sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(VehicleDocumentRepository instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  // Assigns the field directly, so the field must be reachable from this package; a later call
  // overwrites the earlier value.
  public static void injectApiService(VehicleDocumentRepository instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSharedPrefrencesHelper(VehicleDocumentRepository instance,
      SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
