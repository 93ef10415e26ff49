/*
 * Holds one user profile record, including roles and payment-card fields, as a data class whose
 * properties are all nullable and default to null, so an instance can be built with any subset of
 * them set.
 */
package com.alvilor.handydelivery.data.model.profile

/**
 * Six properties are typed Any?, so their values carry no fixed type.
 */
data class DataPostProfileDTO(
	val id : Int? = null,
	val cityId : Int? = null,
	val fullName : String? = null,
	val name : String? = null,
	val lastName : String? = null,
	val email : String? = null,
	val confirmed : Boolean? = null,
	val roles : List<RolesPostProfileDTO>? = null,
	val jobTitle : String? = null,
	val picture : String? = null,
	val pictureThumb : String? = null,
	val about : String? = null,
	val phoneCountryCode : String? = null,
	val phoneNumber : String? = null,
	val phoneVerified : Boolean? = null,
	val gender : String? = null,
	val approved : Boolean? = null,
	val address : Any? = null,
	val integrationId : Any? = null,
	val gateway : Any? = null,
	val cardBrand : Any? = null,
	val cardLastFour : Any? = null,
	val paymentMethodToken : Any? = null,
	val createdAt : String? = null,
	val updatedAt : String? = null
)
