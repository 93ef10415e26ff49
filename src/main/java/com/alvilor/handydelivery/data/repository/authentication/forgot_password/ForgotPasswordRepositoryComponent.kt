/*
 * Dagger component built from the repository and API modules. getForgotPasswordRepository returns
 * a repository, and setForgotPasswordRepository fills the @Inject fields of a given instance.
 */
package com.alvilor.handydelivery.data.repository.authentication.forgot_password

import com.alvilor.handydelivery.common.api.ApiModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [ForgotPasswordRepositoryModule::class,ApiModule::class])
interface ForgotPasswordRepositoryComponent{
    fun getForgotPasswordRepository() : ForgotPasswordRepository
    fun setForgotPasswordRepository(forgotPasswordRepository: ForgotPasswordRepository)
}
