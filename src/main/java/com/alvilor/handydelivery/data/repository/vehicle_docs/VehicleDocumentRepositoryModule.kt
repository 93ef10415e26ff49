/*
 * Provides a new VehicleDocumentRepository on every request, since the binding has no scope.
 */
package com.alvilor.handydelivery.data.repository.vehicle_docs

import dagger.Module
import dagger.Provides

@Module
class VehicleDocumentRepositoryModule {
    @Provides
    fun provideVehicleDocumentRepository() = VehicleDocumentRepository()
}
