/*
 * Dagger component that builds RateUserRepository from its module and exposes an injection method
 * for existing instances. provideRateUserRepository has no scope, so each getRateUserRepository
 * call creates a new repository.
 */
package com.alvilor.handydelivery.data.repository.rate

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [RateUserRepositoryModule::class,ApiModule::class,SharedPrefrencesHelperModule::class])
interface RateUserRepositoryComponent {
    fun getRateUserRepository(): RateUserRepository
    fun setRateUserRepository(rateUserRepository: RateUserRepository)
}
