/*
 * Holds a phone verification result, including carrier, cellphone flag, seconds until expiry, an
 * identifier and success; every field defaults to null.
 */
package com.alvilor.handydelivery.data.model.profile.verify_phone

data class VerifyPhoneResponseVerifyPhoneDTO(
    val carrier: String? = null,
    val isCellphone: Boolean? = null,
    val message: String? = null,
    val secondsToExpire: Int? = null,
    val uuid: String? = null,
    val success: Boolean? = null
)
