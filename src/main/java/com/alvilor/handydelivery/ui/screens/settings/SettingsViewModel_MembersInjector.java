/*
 * Supplies a HomeActivityRepository to the homeActivityRepository field of a SettingsViewModel
 * after the view model has been built. The constructor or create() keeps the Dagger Provider;
 * injectMembers pulls one repository from it and passes it to the static setter, which writes the
 * field.
 */
package com.alvilor.handydelivery.ui.screens.settings;

import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<HomeActivityRepository> homeActivityRepositoryProvider;

  public SettingsViewModel_MembersInjector(
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    // The provider is only stored here, so no repository is obtained until injectMembers runs.
    this.homeActivityRepositoryProvider = homeActivityRepositoryProvider;
  }

  public static MembersInjector<SettingsViewModel> create(
      Provider<HomeActivityRepository> homeActivityRepositoryProvider) {
    return new SettingsViewModel_MembersInjector(homeActivityRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    injectHomeActivityRepository(instance, homeActivityRepositoryProvider.get());
  }

  public static void injectHomeActivityRepository(SettingsViewModel instance,
      HomeActivityRepository homeActivityRepository) {
    // Any earlier value is overwritten, so injecting the same view model twice replaces its
    // repository.
    instance.homeActivityRepository = homeActivityRepository;
  }
}
