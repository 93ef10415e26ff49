/*
 * Carries a user's profile, contact, role, payment-card and session fields in one data class where
 * every property is nullable and defaults to null, so any field can be left out on construction.
 */
package com.alvilor.handydelivery.data.model

data class DataDTO(
    val id: Int?=null,
    val fullName: String?=null,
    val name: String?=null,
    val lastName: String?=null,
    val email: String?=null,
    val confirmed: Boolean?=null,
    val roles: List<RolesDTO>?=null,
    val jobTitle: Any?=null,
    val picture: String?=null,
    val pictureThumb: String?=null,
    val about: Any?=null,
    val phoneCountryCode: String?=null,
    val phoneNumber: String?=null,
    val cityId: Int?=null,
    val phoneVerified: Boolean?=null,
    val gender: String?=null,
    val approved: Boolean?=null,
    val address: Any?=null,
    val integrationId: Any?=null,
    val gateway: Any?=null,
    val cardBrand: Any?=null,
    val cardLastFour: Any?=null,
    val paymentMethodToken: Any?=null,
    val createdAt: String?=null,
    val updatedAt: String?=null,
    val authorization: String?=null,
    val expiresAt: String?=null,
    val allowPushNotification:Int?=null
)
