/*
 * Registration reply with a nullable status, a message and a DataRegisterDTO payload, all
 * defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class RegisterResponse(
    val status: String? = null,
    val message: String? = null,
    val data: DataRegisterDTO? = null
)
