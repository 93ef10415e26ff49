/*
 * Dagger singleton component: getProfileRepository returns a repository from
 * ProfileRepositoryModule's unscoped provider, so each call builds a new instance, and
 * setProfileRepository injects the @Inject fields of an existing one.
 */
package com.alvilor.handydelivery.data.repository.profile

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [(ProfileRepositoryModule::class), (HomeActivityRepositoryModule::class), (ApiModule::class),
    (SharedPrefrencesHelperModule::class)])
interface ProfileRepositoryComponent {

    fun getProfileRepository(): ProfileRepository

    fun setProfileRepository(profileRepository: ProfileRepository)

}
