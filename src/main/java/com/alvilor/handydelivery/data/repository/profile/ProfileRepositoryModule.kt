/*
 * Dagger module that builds each ProfileRepository with its no-argument constructor.
 */
package com.alvilor.handydelivery.data.repository.profile

import dagger.Module
import dagger.Provides

@Module
class ProfileRepositoryModule {

    @Provides
    fun provideProfileRepository(): ProfileRepository = ProfileRepository()

}
