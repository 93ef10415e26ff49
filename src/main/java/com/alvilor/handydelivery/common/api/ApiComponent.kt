/*
 * Dagger singleton component that provides ApiService from ApiModule.
 */
package com.alvilor.handydelivery.common.api

import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {

    fun getApiService(): ApiService

}
