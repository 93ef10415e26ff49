/*
 * Carries login credentials; device_type defaults to "android" unless given, and
 * driver_device_token may be null.
 */
package com.alvilor.handydelivery.data.model

data class LoginRequest(
    val email: String,
    val password: String,
    val driver_device_token: String?,
    val device_type: String? = "android"
)
