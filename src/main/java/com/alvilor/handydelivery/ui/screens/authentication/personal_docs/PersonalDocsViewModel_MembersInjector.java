/*
 * Gives a PersonalDocsViewModel its document repository after construction by reading a stored
 * Provider and writing the result into the view model's field.
 */
package com.alvilor.handydelivery.ui.screens.authentication.personal_docs;

import com.alvilor.handydelivery.data.repository.authentication.personal_docs.PersonalDocumentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalDocsViewModel_MembersInjector implements MembersInjector<PersonalDocsViewModel> {
  private final Provider<PersonalDocumentRepository> mRepositoryProvider;

  public PersonalDocsViewModel_MembersInjector(
      Provider<PersonalDocumentRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<PersonalDocsViewModel> create(
      Provider<PersonalDocumentRepository> mRepositoryProvider) {
    return new PersonalDocsViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonalDocsViewModel instance) {
    // The provider is read on each call, so injecting twice replaces the field with the second
    // value returned.
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(PersonalDocsViewModel instance,
      PersonalDocumentRepository mRepository) {
    // Direct assignment, so the field must stay visible from this package.
    instance.mRepository = mRepository;
  }
}
