/*
 * Holds one account record as immutable values: identity, contact, roles, pictures, approval, card
 * and timestamp fields, plus an authorization string and its expiry, all stored without checks.
 */
package com.alvilor.handydelivery.data.model

/**
 * Every property is nullable with a null default, so any subset may be given; the Any? fields
 * accept values of any type.
 */
data class DataRegisterDTO(
    val id: Int?= null,
    val cityId: Int?= null,
    val fullName: String?= null,
    val name: String?= null,
    val lastName: String?= null,
    val email: String?= null,
    val confirmed: Boolean?= null,
    val roles: List<RolesRegisterDTO>?= null,
    val jobTitle: Any?= null,
    val picture: String?= null,
    val pictureThumb: String?= null,
    val about: Any?= null,
    val phoneCountryCode: String?= null,
    val phoneNumber: String?= null,
    val phoneVerified: Any?= null,
    val gender: String?= null,
    val approved: Boolean?= null,
    val address: Any?= null,
    val integrationId: Any?= null,
    val gateway: Any?= null,
    val cardBrand: Any?= null,
    val cardLastFour: Any?= null,
    val paymentMethodToken: Any?= null,
    val createdAt: String?= null,
    val updatedAt: String?= null,
    val authorization: String?= null,
    val expiresAt: String?= null,
    val allowPushNotification: Int?= null,
    )
