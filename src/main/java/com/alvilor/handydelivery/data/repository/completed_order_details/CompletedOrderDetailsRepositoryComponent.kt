/*
 * Dagger component providing the completed-order repository from its own module plus the API and
 * preferences modules.
 */
package com.alvilor.handydelivery.data.repository.completed_order_details

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        CompletedOrderDetailsRepositoryModule::class,
        ApiModule::class, SharedPrefrencesHelperModule::class
    ]
)
interface CompletedOrderDetailsRepositoryComponent {
    fun getCompletedOrderDetailsRepository(): CompletedOrderDetailsRepository

    fun setCompletedOrderDetailsRepository(
        CompletedOrderDetailsRepository: CompletedOrderDetailsRepository
    )
}
