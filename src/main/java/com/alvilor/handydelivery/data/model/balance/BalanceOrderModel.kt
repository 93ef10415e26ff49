package com.alvilor.handydelivery.data.model.balance

/**
 * The driver's completed orders that make up the balance, one Datum each.
 */
data class BalanceOrderModel(
    val status: String? = null,
    val data: List<Datum>? = null
) {
    /**
     * orderNumber is read from order_number. amount is kept as text, exactly as sent.
     */
    data class Datum(
        val orderNumber: String? = null,
        val status: String? = null,
        val date: String? = null,
        val amount: String? = null
    )
}
