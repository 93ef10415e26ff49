/*
 * Holds one user profile as a plain value object whose every field is nullable and defaults to
 * null, so an instance can be built from any subset of values.
 */
package com.alvilor.handydelivery.data.model.profile

/**
 * Being a data class, equality, hashCode, copy and toString cover every constructor property;
 * Any?-typed fields accept values of any type.
 */
data class DataGetProfileDTO(

    val id: Int? = null,

    val fullName: String? = null,
    val name: String? = null,
    val lastName: String? = null,

    val email: String? = null,
    val confirmed: Boolean? = null,
    val roles: List<RolesGetProfileDTO>? = null,
    val jobTitle: Any? = null,

    val picture: String? = null,
    val pictureThumb: String? = null,

    val about: Any? = null,
    val phoneCountryCode: String? = null,
    val phoneNumber: String? = null,
    val phoneVerified: Boolean? = null,
    val gender: String? = null,

    val approved: Boolean? = null,
    val address: Any? = null,
    val integrationId: Any? = null,
    val gateway: Any? = null,
    val cardBrand: Any? = null,
    val cardLastFour: Any? = null,
    val paymentMethodToken: Any? = null,


    val createdAt: String? = null,
    val updatedAt: String? = null,

    val cityId: Int? = null
)
