/*
 * Singleton Dagger component that assembles OrderDetailsRepository from its module plus the API
 * and shared preferences modules.
 */
package com.alvilor.handydelivery.data.repository.order_details

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

/**
 * Dagger component that builds up [OrderDetailsRepository]
 */
@Singleton
@Component(modules = [ OrderDetailsRepositoryModule::class, ApiModule::class, SharedPrefrencesHelperModule::class])
interface OrderDetailsRepositoryComponent {

    fun getOrderDetailsRepository(): OrderDetailsRepository

    fun setOrderDetailsRepository(repository: OrderDetailsRepository)
}
