/*
 * Wraps a vehicle document repository module as a Dagger Factory, so each get() calls the module's
 * provider method and turns a null result into a NullPointerException carrying the given message.
 * create() is a static shorthand for the constructor, and nothing is cached, so repeated gets
 * return whatever the module returns each time.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VehicleDocumentRepositoryModule_ProvideVehicleDocumentRepositoryFactory implements Factory<VehicleDocumentRepository> {
  private final VehicleDocumentRepositoryModule module;

  public VehicleDocumentRepositoryModule_ProvideVehicleDocumentRepositoryFactory(
      VehicleDocumentRepositoryModule module) {
    this.module = module;
  }

  @Override
  public VehicleDocumentRepository get() {
    return Preconditions.checkNotNull(module.provideVehicleDocumentRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VehicleDocumentRepository> create(
      VehicleDocumentRepositoryModule module) {
    return new VehicleDocumentRepositoryModule_ProvideVehicleDocumentRepositoryFactory(module);
  }
}
