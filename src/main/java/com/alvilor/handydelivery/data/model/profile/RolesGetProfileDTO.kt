/*
 * Pairs a role name with its label; both are nullable and default to null.
 */
package com.alvilor.handydelivery.data.model.profile

data class RolesGetProfileDTO(
    val name: String? = null,
    val label: String? = null
)
