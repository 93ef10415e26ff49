/*
 * Puts a vehicle-document repository into an existing VehicleDocsViewModel by reading a stored
 * Provider and writing the result into the view model's field.
 */
package com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs;

import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleDocsViewModel_MembersInjector implements MembersInjector<VehicleDocsViewModel> {
  private final Provider<VehicleDocumentRepository> mRepositoryProvider;

  public VehicleDocsViewModel_MembersInjector(
      Provider<VehicleDocumentRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<VehicleDocsViewModel> create(
      Provider<VehicleDocumentRepository> mRepositoryProvider) {
    // Returns the same injector the constructor would build, typed as MembersInjector.
    return new VehicleDocsViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(VehicleDocsViewModel instance) {
    // The provider is read again on every call, so the field always holds the value from the
    // latest injection.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(VehicleDocsViewModel instance,
      VehicleDocumentRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
