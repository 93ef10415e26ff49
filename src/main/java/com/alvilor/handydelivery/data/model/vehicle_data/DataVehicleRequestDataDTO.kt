/*
 * Wraps only a mutable, nullable _method string that stays null unless set.
 */
package com.alvilor.handydelivery.data.model.vehicle_data

data class DataVehicleRequestDataDTO (
    var _method: String? = null
)
