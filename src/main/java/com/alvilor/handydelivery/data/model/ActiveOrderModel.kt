/*
 * Holds one order's id, number and status, each optional and defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class ActiveOrderModel(
    var id: String? = null,
    val order_number: String? = null,
    val status: String? = null
)
