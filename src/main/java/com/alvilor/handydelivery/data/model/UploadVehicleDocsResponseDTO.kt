/*
 * Upload reply with a nullable status, a message and an UploadVehicleDocsDataDTO payload, each
 * defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class UploadVehicleDocsResponseDTO(
    val status: String? = null,
    val message: String? = null,
    val data: UploadVehicleDocsDataDTO? = null
)
