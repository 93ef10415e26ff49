/*
 * Describes one insurance image file by its location, name and extension; each value defaults to
 * null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class VehicleInsuranceVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
