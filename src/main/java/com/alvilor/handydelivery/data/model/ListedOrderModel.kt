/*
 * Holds one listed order; only id is var, so it alone can be reassigned after construction.
 */
package com.alvilor.handydelivery.data.model

data class ListedOrderModel(
    var id: String?=null,
    val order_number: String?=null,
    val packageCount: Int? = null,
    val packageSize: String? = null
)
