/*
 * Non-nullable reply envelope holding a status, a message and a Data record.
 */
package com.alvilor.handydelivery.data.model.continueAsDriver

data class ContinueAsDriver(
    val `data`: Data,
    val message: String,
    val status: String
)
