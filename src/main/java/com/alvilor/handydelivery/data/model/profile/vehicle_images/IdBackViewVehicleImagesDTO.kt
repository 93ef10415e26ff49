/*
 * Url, filename and extension strings, all nullable and defaulting to null.
 */
package com.alvilor.handydelivery.data.model.profile.vehicle_images

data class IdBackViewVehicleImagesDTO(
    val url: String? = null,
    val filename: String? = null,
    val extension: String? = null
)
