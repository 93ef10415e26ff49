/*
 * Login reply with a nullable status, a message and a DataDTO payload, each defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class LoginResponse(
    val status: String? = null,
    val message: String? = null,
    val data: DataDTO? = null
)
