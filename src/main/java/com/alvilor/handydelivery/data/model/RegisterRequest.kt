/*
 * Registration payload where every text field and the integer terms value are required, while the
 * token and city id are nullable but must still be passed.
 */
package com.alvilor.handydelivery.data.model

data class RegisterRequest(
    val profile_image: String,
    val name: String,
    val last_name: String,
    val email: String,
    val password: String,
    val password_confirmation: String,
    val phone_country_code: String,
    val phone_number: String,
    val gender: String,
    val terms: Int,
    val driver_device_token: String?,
    val city_id: String?,
    val device_type: String? = "android"
)
