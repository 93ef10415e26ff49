/*
 * Outer layer: status, message and the nested DataOrdersDTO, each nullable.
 */
package com.alvilor.handydelivery.data.model.my_trips

data class OrdersResponseOrdersDTO(
    val status: String? = null,
    val message: String? = null,
    val data: DataOrdersDTO? = null
)
