/*
 * Holds one order entry from a trip list: id, number, status, money amounts as strings, currency
 * and date, each nullable and null by default.
 */
package com.alvilor.handydelivery.data.model.my_trips.OrderItem

data class OrderItemResponseOrderItemDTO (
    val id: Int?=null,
    val orderNumber:String?=null,
    val status: String?=null,
    val amount: String?=null,
    val deliveryFees: String?=null,
    val totalOrder: String?=null,
    val currency: String?=null,
    val date: String?=null
)
