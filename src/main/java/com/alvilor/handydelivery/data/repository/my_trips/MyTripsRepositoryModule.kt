package com.alvilor.handydelivery.data.repository.my_trips

import dagger.Module
import dagger.Provides

/**
 * Module to be used by [MyTripsRepositoryComponent]
 */
@Module
class MyTripsRepositoryModule {

    /**
     * Unscoped, so each call creates a new repository.
     */
    @Provides
    fun provideMyTripsRepository(): MyTripsRepository {
        return MyTripsRepository()
    }
}
