/*
 * Carries a stored rating of a vendor for one order.
 */
package com.alvilor.handydelivery.data.model.rate

/**
 * All fields default to null, and rating is held as text.
 */
data class DataRateVendorDTO(
    val id : Int? = null,
    val rating : String? = null,
    val note : String? = null,
    val created_by : Int? = null,
    val vendor_id : Int? = null,
    val order_id : Int? = null,
    val created_at : String? = null,
    val updated_at : String? = null
)
