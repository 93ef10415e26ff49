/*
 * Wires the my-trips, home, API and shared preferences modules into one singleton component that
 * hands out a MyTripsRepository.
 */
package com.alvilor.handydelivery.data.repository.my_trips

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

/**
 * Dagger component that builds up [MyTripsRepository]
 */
@Singleton
@Component(modules = [ MyTripsRepositoryModule::class ,HomeActivityRepositoryModule::class, ApiModule::class, SharedPrefrencesHelperModule::class])
interface MyTripsRepositoryComponent {

    fun getMyTripsRepository(): MyTripsRepository

    /**
     * Members injection: Dagger sets apiService and sharedPrefrencesHelper on the passed
     * repository, replacing the values its init blocks assigned.
     */
    fun setMyTripsRepository(repository: MyTripsRepository)
}
