/*
 * Pairs a status and message with optional vehicle data, all null by default.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_data_profile

data class VehicleDataProfileResponseVehicleDataProfileDTO (
    val status : String? = null,
    val message : String? = null,
    val data : DataVehicleDataProfileDTO? = null
)
