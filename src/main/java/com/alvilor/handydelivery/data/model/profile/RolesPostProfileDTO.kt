/*
 * Same shape as RolesGetProfileDTO: a nullable name and label, each defaulting to null.
 */
package com.alvilor.handydelivery.data.model.profile

data class RolesPostProfileDTO(
    val name: String? = null,
    val label: String? = null
)
