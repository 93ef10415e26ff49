/*
 * Dagger component that yields a RegisterRepository backed by the API and shared-preferences
 * modules, and can inject those dependencies into an existing instance.
 */
package com.alvilor.handydelivery.data.repository.authentication.sign_up

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [RegisterRepositoryModule::class,ApiModule::class,SharedPrefrencesHelperModule::class])
interface RegisterRepositoryComponent {
    fun getRegisterRepository():RegisterRepository
    fun setRegisterRepository(registerRepository: RegisterRepository)
}
