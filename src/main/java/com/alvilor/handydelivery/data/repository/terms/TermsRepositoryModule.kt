/*
 * Provides TermsRepository by calling its constructor, whose init block sets its service.
 */
package com.alvilor.handydelivery.data.repository.terms

import dagger.Module
import dagger.Provides

@Module
class TermsRepositoryModule {
    @Provides
    fun provideTermsRepository() = TermsRepository()
}
