/*
 * Wraps a user rating record with a status and message, all nullable.
 */
package com.alvilor.handydelivery.data.model.rate

data class RateUserDTO(
    val status : String? = null,
    val message : String? = null,
    val data : DataRateUserDTO? = null
)
