/*
 * Unscoped provider: each request for HomeActivityRepository calls its constructor anew.
 */
package com.alvilor.handydelivery.data.repository.home

import dagger.Module
import dagger.Provides

@Module
class HomeActivityRepositoryModule {

    @Provides
    fun provideHomeActivityRepository(): HomeActivityRepository {
        return HomeActivityRepository()
    }
}
