/*
 * Same nullable url, filename and extension fields as the ID back-view type.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class IdFrontViewVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
