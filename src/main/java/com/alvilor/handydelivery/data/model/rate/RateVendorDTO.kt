/*
 * Wraps a vendor rating record with a status and message, all nullable.
 */
package com.alvilor.handydelivery.data.model.rate

data class RateVendorDTO(
    val status : String? = null,
    val message : String? = null,
    val data : DataRateVendorDTO? = null
)
