/*
 * Holds a vehicle record whose fields are all mutable, nullable and default to null, so an
 * instance can start empty and be filled in later.
 */
package com.alvilor.handydelivery.data.model.vehicle_data

data class DataVehicleDataDTO (
    var id: Int? = null,
    var vehicleBrand: String? = null,
    var vehicleModel: String? = null,
    var vehicleCode: String? = null,
    var vehicleNumber: String? = null,
    var _method: String? = null
)
