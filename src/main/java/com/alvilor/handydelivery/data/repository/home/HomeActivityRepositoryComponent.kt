/*
 * Dagger component that combines the home repository, API and shared preferences modules to supply
 * a HomeActivityRepository.
 */
package com.alvilor.handydelivery.data.repository.home

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [HomeActivityRepositoryModule::class, ApiModule::class, SharedPrefrencesHelperModule::class])
interface HomeActivityRepositoryComponent {

    fun getHomeActivityRepository(): HomeActivityRepository

    /**
     * One argument and no return value, so Dagger reads this as injecting the passed instance's
     * fields.
     */
    fun setHomeActivityRepository(repository: HomeActivityRepository)
}
