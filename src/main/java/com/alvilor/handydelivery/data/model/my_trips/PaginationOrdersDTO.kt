/*
 * Paging counts are nullable Ints defaulting to null, so check them before doing arithmetic.
 */
package com.alvilor.handydelivery.data.model.my_trips

data class PaginationOrdersDTO(
    val total: Int? = null,
    val count: Int? = null,
    val perPage: Int? = null,
    val currentPage: Int? = null,
    val totalPages: Int? = null,
    val links: LinksOrdersDTO? = null
)
