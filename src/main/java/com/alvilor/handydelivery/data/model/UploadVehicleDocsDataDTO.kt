/*
 * Wraps a single nullable integer id, which defaults to null when omitted.
 */
package com.alvilor.handydelivery.data.model

data class UploadVehicleDocsDataDTO(
    val id: Int? = null
)
