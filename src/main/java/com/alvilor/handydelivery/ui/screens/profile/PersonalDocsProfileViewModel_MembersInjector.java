/*
 * Fills a PersonalDocsProfileViewModel with a personal document repository and a vehicle document
 * repository. Each field has its own Provider, stored by the constructor or create. injectMembers
 * reads the Providers in order, personal then vehicle, and sends each value through its static
 * setter. Each setter assigns one field and can also be called directly.
 */
package com.alvilor.handydelivery.ui.screens.profile;

import com.alvilor.handydelivery.data.repository.authentication.personal_docs.PersonalDocumentRepository;
import com.alvilor.handydelivery.data.repository.vehicle_docs.VehicleDocumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalDocsProfileViewModel_MembersInjector implements MembersInjector<PersonalDocsProfileViewModel> {
  private final Provider<PersonalDocumentRepository> mRepositoryProvider;

  /**
   * This is the same repository type that VehicleDocsProfileViewModel receives, stored here in the
   * vDocsRepository field.
   */
  private final Provider<VehicleDocumentRepository> vDocsRepositoryProvider;

  public PersonalDocsProfileViewModel_MembersInjector(
      Provider<PersonalDocumentRepository> mRepositoryProvider,
      Provider<VehicleDocumentRepository> vDocsRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.vDocsRepositoryProvider = vDocsRepositoryProvider;
  }

  public static MembersInjector<PersonalDocsProfileViewModel> create(
      Provider<PersonalDocumentRepository> mRepositoryProvider,
      Provider<VehicleDocumentRepository> vDocsRepositoryProvider) {
    return new PersonalDocsProfileViewModel_MembersInjector(mRepositoryProvider, vDocsRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonalDocsProfileViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
    // This runs after mRepository is set. If this Provider throws, the personal repository stays
    // assigned and vDocsRepository is unchanged.
    injectVDocsRepository(instance, vDocsRepositoryProvider.get());
  }

  public static void injectMRepository(PersonalDocsProfileViewModel instance,
      PersonalDocumentRepository mRepository) {
    instance.mRepository = mRepository;
  }

  public static void injectVDocsRepository(PersonalDocsProfileViewModel instance,
      VehicleDocumentRepository vDocsRepository) {
    // There is no null check on either argument.
    instance.vDocsRepository = vDocsRepository;
  }
}
