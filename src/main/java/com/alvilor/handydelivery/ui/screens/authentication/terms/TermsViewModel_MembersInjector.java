/*
 * Assigns a TermsViewModel's repository after the object is built, using a Provider stored once at
 * construction and a static setter that writes the field.
 */
package com.alvilor.handydelivery.ui.screens.authentication.terms;

import com.alvilor.handydelivery.data.repository.terms.TermsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsViewModel_MembersInjector implements MembersInjector<TermsViewModel> {
  private final Provider<TermsRepository> mRepositoryProvider;

  public TermsViewModel_MembersInjector(Provider<TermsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<TermsViewModel> create(
      Provider<TermsRepository> mRepositoryProvider) {
    return new TermsViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(TermsViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  /**
   * Works without any provider, so a caller holding a repository can set the field directly.
   */
  public static void injectMRepository(TermsViewModel instance, TermsRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
