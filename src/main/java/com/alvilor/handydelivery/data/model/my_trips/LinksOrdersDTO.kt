/*
 * Holds just one nullable previous string, null when absent.
 */
package com.alvilor.handydelivery.data.model.my_trips

data class LinksOrdersDTO(
    val previous: String? = null
)
