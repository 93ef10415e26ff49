/*
 * Wraps a single required email string, with no default value.
 */
package com.alvilor.handydelivery.data.model.forgot_password

data class ForgotPasswordRequest(
    val email: String
)
