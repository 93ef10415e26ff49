/*
 * Role entry pairing a nullable name with a nullable label, both defaulting to null.
 */
package com.alvilor.handydelivery.data.model

data class RolesDTO(
    val name: String? = null,
    val label: String? = null
)
