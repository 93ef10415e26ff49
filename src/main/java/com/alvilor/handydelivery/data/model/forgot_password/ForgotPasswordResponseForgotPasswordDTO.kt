/*
 * Status, message and an untyped data list, all nullable and null by default.
 */
package com.alvilor.handydelivery.data.model.forgot_password

data class ForgotPasswordResponseForgotPasswordDTO(
    val status: String? = null,
    val message: String? = null,
    val data: List<Any>? = null
)
