/*
 * Dagger component that builds a NewPasswordRepository from NewPasswordRepositoryModule and also
 * installs ApiModule and SharedPrefrencesHelperModule.
 */
package com.alvilor.handydelivery.data.repository.authentication.new_password

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        (NewPasswordRepositoryModule::class),
        (ApiModule::class),
        (SharedPrefrencesHelperModule::class)
    ]
)
interface NewPasswordRepositoryComponent {
    fun getNewPasswordRepository(): NewPasswordRepository
    fun setNewPasswordRepository(newPasswordRepository: NewPasswordRepository)
}
