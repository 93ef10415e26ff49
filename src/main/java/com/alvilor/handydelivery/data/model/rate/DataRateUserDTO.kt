/*
 * Carries a stored rating of a user for one order.
 */
package com.alvilor.handydelivery.data.model.rate

/**
 * All fields default to null, so any may be absent.
 */
data class DataRateUserDTO(
    val id : Int? = null,
    val rating : String? = null,
    val note : String? = null,
    val created_by : Int? = null,
    val user_id : Int? = null,
    val order_id : Int? = null,
    val created_at : String? = null,
    val updated_at : String? = null
)
