/*
 * Holds nullable status, message and string data fields; each defaults to null when not supplied.
 */
package com.alvilor.handydelivery.data.model.terms

data class ResponseTermsDTO (
    val status: String? = null,
    val message: String? = null,
    val data: String? = null,
)
