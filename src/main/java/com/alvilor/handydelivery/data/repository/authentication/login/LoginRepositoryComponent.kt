/*
 * Dagger component for LoginRepository that also installs the API and shared-preference modules.
 * setLoginRepository is a members-injection method that fills a given repository's @Inject fields.
 */
package com.alvilor.handydelivery.data.repository.authentication.login

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [LoginRepositoryModule::class,ApiModule::class,SharedPrefrencesHelperModule::class])
interface LoginRepositoryComponent{
    fun getLoginRepository() : LoginRepository
    fun setLoginRepository(loginRepository: LoginRepository)
}
