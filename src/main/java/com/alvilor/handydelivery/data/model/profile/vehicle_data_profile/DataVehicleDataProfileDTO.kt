/*
 * Holds an id plus four vehicle fields typed Any?; every field defaults to null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_data_profile

data class DataVehicleDataProfileDTO (
    val id: Int? = null,
    val vehicleBrand: Any? = null,
    val vehicleModel: Any? = null,
    val vehicleNumber: Any? = null,
    val vehicleCode: Any? = null
)
