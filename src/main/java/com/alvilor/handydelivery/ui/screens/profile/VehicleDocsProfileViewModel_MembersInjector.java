/*
 * Sets the one repository field of an existing VehicleDocsProfileViewModel. injectMembers reads
 * the Provider and passes the result to the static setter.
 */
package com.alvilor.handydelivery.ui.screens.profile;

import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleDocsProfileViewModel_MembersInjector implements MembersInjector<VehicleDocsProfileViewModel> {
  private final Provider<VehicleDocumentRepository> mRepositoryProvider;

  public VehicleDocsProfileViewModel_MembersInjector(
      Provider<VehicleDocumentRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<VehicleDocsProfileViewModel> create(
      Provider<VehicleDocumentRepository> mRepositoryProvider) {
    return new VehicleDocsProfileViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(VehicleDocsProfileViewModel instance) {
    // The Provider is queried on each call, so every instance gets whatever it returns at that
    // moment.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(VehicleDocsProfileViewModel instance,
      VehicleDocumentRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
