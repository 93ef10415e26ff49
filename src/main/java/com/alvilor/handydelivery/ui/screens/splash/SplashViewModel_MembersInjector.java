/*
 * Assigns a SplashRepository to the mRepository field of an existing SplashViewModel through
 * Dagger member injection; the Provider is captured at construction and consulted only when
 * injectMembers runs.
 */
package com.alvilor.handydelivery.ui.screens.splash;

import com.alvilor.handydelivery.data.repository.splash.SplashRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<SplashRepository> mRepositoryProvider;

  public SplashViewModel_MembersInjector(Provider<SplashRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<SplashViewModel> create(
      Provider<SplashRepository> mRepositoryProvider) {
    // Equivalent to the constructor, but returns the MembersInjector interface type.
    return new SplashViewModel_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(SplashViewModel instance, SplashRepository mRepository) {
    // No null check is made, so the view model receives whatever repository is passed.
    instance.mRepository = mRepository;
  }
}
