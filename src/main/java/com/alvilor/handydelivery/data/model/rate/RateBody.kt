/*
 * Holds a whole-number rating, a note and an order id, none optional.
 */
package com.alvilor.handydelivery.data.model.rate

data class RateBody(
    val rating : Int,
    val note : String,
    val order_id : Int
)
