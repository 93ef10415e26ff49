/*
 * Supplies SplashRepository by direct construction, and its init block gets the preferences
 * helper.
 */
package com.alvilor.handydelivery.data.repository.splash

import dagger.Module
import dagger.Provides

@Module
class SplashRepositoryModule {
    @Provides
    fun provideSplashRepository(): SplashRepository {
        return SplashRepository()
    }
}
