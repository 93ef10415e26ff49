/*
 * Holds balance, commission and total as nullable strings, each defaulting to null.
 */
package com.alvilor.handydelivery.data.model.driver_balance

data class DriverBalanceResponseDriverBalanceDTO(
    val balance: String? = null,
    val commission: String? = null,
    val total: String? = null
)
