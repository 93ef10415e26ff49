/*
 * Holds url, filename and extension as nullable strings, each defaulting to null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class CarBackViewVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
