/*
 * Wraps a status, a message and a DataPostProfileDTO payload, each nullable and null by default.
 */
package com.alvilor.handydelivery.data.model.profile

data class PostProfileResponsePostProfileDTO(
    val status: String? = null,
    val message: String? = null,
    val data: DataPostProfileDTO? = null
)
