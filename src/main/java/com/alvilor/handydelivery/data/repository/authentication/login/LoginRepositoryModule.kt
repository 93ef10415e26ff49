/*
 * Dagger module whose unscoped provider returns a new LoginRepository each time.
 */
package com.alvilor.handydelivery.data.repository.authentication.login

import dagger.Module
import dagger.Provides

@Module
class LoginRepositoryModule {
    @Provides
    fun provideLoginRepository(): LoginRepository{
        return LoginRepository()
    }
}
