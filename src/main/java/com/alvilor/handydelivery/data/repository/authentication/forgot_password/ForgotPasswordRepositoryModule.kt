/*
 * Dagger module whose unscoped provider returns a new ForgotPasswordRepository each time.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password

import dagger.Module
import dagger.Provides

@Module
class ForgotPasswordRepositoryModule {
    @Provides
    fun provideForgotPasswordRepository(): ForgotPasswordRepository{
        return ForgotPasswordRepository()
    }
}
