/*
 * Builds RateUserRepository by plain construction, and its init block obtains its own
 * dependencies.
 */
package com.alvilor.handydelivery.data.repository.rate

import dagger.Module
import dagger.Provides

@Module
class RateUserRepositoryModule {
    @Provides
    fun provideRateUserRepository(): RateUserRepository {
        return RateUserRepository()
    }
}
