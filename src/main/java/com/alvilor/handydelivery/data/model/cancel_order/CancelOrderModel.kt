/*
 * Holds the status and message fields of a server reply; either may be null.
 */
package com.alvilor.handydelivery.data.model.cancel_order

data class CancelOrderModel(
    val status: String? = null,
    val message: String? = null
)
