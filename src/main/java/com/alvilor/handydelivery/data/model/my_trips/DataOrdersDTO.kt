/*
 * Pairs a nullable list of order items with nullable meta, both defaulting to null.
 */
package com.alvilor.handydelivery.data.model.my_trips

import com.alvilor.handydelivery.data.model.my_trips.OrderItem.OrderItemResponseOrderItemDTO

data class DataOrdersDTO(
    val data: List<OrderItemResponseOrderItemDTO>? = null,
    val meta: MetaOrdersDTO? = null
)
