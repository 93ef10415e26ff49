/*
 * Dagger singleton component that supplies PhoneVerificationActivityRepository through its module,
 * together with the API, shared-preferences and home repository modules. The single-argument
 * method is a members-injection method that fills the repository's @Inject fields.
 */
package com.alvilor.handydelivery.data.repository.PhoneVerificationActivity

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepositoryModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [PhoneVerificationActivityRepositoryModule::class, HomeActivityRepositoryModule::class,
        ApiModule::class, SharedPrefrencesHelperModule::class]
)
interface PhoneVerificationActivityRepositoryComponent {
    fun getPhoneVerificationActivityRepository(): PhoneVerificationActivityRepository
    fun setPhoneVerificationActivityRepository(phoneVerificationActivityRepository: PhoneVerificationActivityRepository)
}
