/*
 * Fills the single sharedPrefrencesHelper field of a SplashRepository. The value comes either from
 * a stored provider through injectMembers or from a value passed to the static method, which the
 * splash component calls directly. The field is assigned from this class, so it must not be
 * private.
 */
package com.alvilor.handydelivery.data.repository.splash;

import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashRepository_MembersInjector implements MembersInjector<SplashRepository> {
  private final Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider;

  public SplashRepository_MembersInjector(
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    this.sharedPrefrencesHelperProvider = sharedPrefrencesHelperProvider;
  }

  public static MembersInjector<SplashRepository> create(
      Provider<SharedPrefrencesHelper> sharedPrefrencesHelperProvider) {
    return new SplashRepository_MembersInjector(sharedPrefrencesHelperProvider);
  }

  @Override
  public void injectMembers(SplashRepository instance) {
    injectSharedPrefrencesHelper(instance, sharedPrefrencesHelperProvider.get());
  }

  public static void injectSharedPrefrencesHelper(
      SplashRepository instance, SharedPrefrencesHelper sharedPrefrencesHelper) {
    instance.sharedPrefrencesHelper = sharedPrefrencesHelper;
  }
}
