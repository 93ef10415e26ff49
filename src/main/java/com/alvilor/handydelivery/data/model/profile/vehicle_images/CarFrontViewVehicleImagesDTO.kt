/*
 * Same three nullable string fields as the back-view type, all defaulting to null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class CarFrontViewVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
