/*
 * Writes one repository into an existing CompletedOrderDetailsViewModel. create or the constructor
 * keeps a Provider, and injectMembers asks it for a repository on each call. It then hands that
 * repository to the static setter, which assigns the field.
 */
package com.alvilor.handydelivery.ui.screens.completed_order_details;

import com.alvilor.handydelivery.data.repository.completed_order_details.CompletedOrderDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the repository field on a CompletedOrderDetailsViewModel that already exists.
 */
public final class CompletedOrderDetailsViewModel_MembersInjector implements MembersInjector<CompletedOrderDetailsViewModel> {
  /**
   * The Provider is asked for a repository during each injectMembers call, not when this injector
   * is built.
   */
  private final Provider<CompletedOrderDetailsRepository> mRepositoryCompletedProvider;

  public CompletedOrderDetailsViewModel_MembersInjector(
      Provider<CompletedOrderDetailsRepository> mRepositoryCompletedProvider) {
    this.mRepositoryCompletedProvider = mRepositoryCompletedProvider;
  }

  public static MembersInjector<CompletedOrderDetailsViewModel> create(
      Provider<CompletedOrderDetailsRepository> mRepositoryCompletedProvider) {
    return new CompletedOrderDetailsViewModel_MembersInjector(mRepositoryCompletedProvider);
  }

  @Override
  public void injectMembers(CompletedOrderDetailsViewModel instance) {
    // get runs before the setter, so if the Provider throws, the field keeps its previous value.
    injectMRepositoryCompleted(instance, mRepositoryCompletedProvider.get());
  }

  public static void injectMRepositoryCompleted(CompletedOrderDetailsViewModel instance,
      CompletedOrderDetailsRepository mRepositoryCompleted) {
    // The assignment is a plain field write within this package. A null instance throws
    // NullPointerException here, and a null repository is stored as it is.
    instance.mRepositoryCompleted = mRepositoryCompleted;
  }
}
