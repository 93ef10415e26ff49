/*
 * Creates a PersonalDocumentRepository by direct construction; being unscoped, it yields a fresh
 * instance on each request.
 */
package com.alvilor.handydelivery.data.repository.authentication.personal_docs

import dagger.Module
import dagger.Provides

@Module
class PersonalDocumentRepositoryModule {
    @Provides
    fun providePersonalDocumentRepository() = PersonalDocumentRepository()
}
