/*
 * Wraps a vehicle-images response: status, message and nested image data, each defaulting to null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class VehicleImagesResponseVehicleImagesDTO(
    val status: String? = null,
    val message: String? = null,
    val data: DataVehicleImagesDTO? = null
)
