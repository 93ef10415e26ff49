/*
 * Holds status and message strings plus a nested DataVehicleDataDTO payload, each null when
 * absent.
 */
package com.alvilor.handydelivery.data.model.vehicle_data

data class ResponseVehicleDataDTO (
    val status: String? = null,
    val message: String? = null,
    val data: DataVehicleDataDTO? = null,
)
