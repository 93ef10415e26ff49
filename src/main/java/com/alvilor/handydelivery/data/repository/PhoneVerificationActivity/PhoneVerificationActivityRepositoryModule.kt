/*
 * Dagger module whose unscoped provider builds a new PhoneVerificationActivityRepository on each
 * request.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity

import dagger.Module
import dagger.Provides

@Module
class PhoneVerificationActivityRepositoryModule {
    @Provides
    fun provideProfileRepository(): PhoneVerificationActivityRepository = PhoneVerificationActivityRepository()
}
