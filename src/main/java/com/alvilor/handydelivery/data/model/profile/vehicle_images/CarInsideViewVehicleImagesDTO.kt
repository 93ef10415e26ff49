/*
 * Url, filename and extension, each nullable and null unless passed at construction.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class CarInsideViewVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
