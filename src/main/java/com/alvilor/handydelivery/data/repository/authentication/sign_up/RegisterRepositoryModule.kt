package com.alvilor.handydelivery.data.repository.authentication.sign_up

import dagger.Module
import dagger.Provides

@Module
class RegisterRepositoryModule {
    /**
     * Builds a plain instance; its init block wires its own dependencies.
     */
    @Provides
    fun provideRegisterRepository():RegisterRepository{
        return RegisterRepository()
    }
}
