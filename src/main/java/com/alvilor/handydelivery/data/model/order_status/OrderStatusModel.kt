package com.alvilor.handydelivery.data.model.order_status

/**
 * The reply to an order status change or a payment confirmation: status is "error" on failure,
 * with the reason in message; data holds the order with its new status.
 */
data class OrderStatusModel(
    val status: String? = null,
    val message: String? = null,
    val data: Data? = null
) {
    /**
     * The order's id and its new status. Each is null when the server leaves it out.
     */
    data class Data(
        val id: Int? = null,
        val status: String? = null
    )
}
