/*
 * Same nullable name and label shape as RolesDTO, yet a distinct, non-interchangeable type.
 */
package com.alvilor.handydelivery.data.model

data class RolesRegisterDTO(
    val name: String? = null,
    val label: String? = null
)
