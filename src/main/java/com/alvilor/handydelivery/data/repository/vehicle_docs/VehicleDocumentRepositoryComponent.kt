/*
 * Dagger component wiring the repository, API and shared-preferences modules to supply
 * VehicleDocumentRepository instances.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs

import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelperModule

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [VehicleDocumentRepositoryModule::class, ApiModule::class, SharedPrefrencesHelperModule::class])
interface VehicleDocumentRepositoryComponent {
    fun getVehicleDocumentRepository(): VehicleDocumentRepository

    /**
     * Dagger treats this one-argument method as members injection, filling the given instance's
     * injected fields.
     */
    fun setVehicleDocumentRepository(vehicleDocumentRepository: VehicleDocumentRepository)
}
