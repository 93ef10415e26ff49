/*
 * Logout reply carrying only a nullable status and message, both defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class LogoutResponse(
    val status: String? = null,
    val message: String? = null
)
