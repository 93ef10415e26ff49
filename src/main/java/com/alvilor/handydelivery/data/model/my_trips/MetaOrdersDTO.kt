/*
 * Wraps nullable pagination, so meta can exist without any paging details.
 */
package com.alvilor.handydelivery.data.model.my_trips

data class MetaOrdersDTO(
    val pagination: PaginationOrdersDTO? = null
)
