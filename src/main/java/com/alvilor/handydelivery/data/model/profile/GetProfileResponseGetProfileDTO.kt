/*
 * Wraps a status, a message and a DataGetProfileDTO payload, all nullable.
 */
package com.alvilor.handydelivery.data.model.profile

data class GetProfileResponseGetProfileDTO(
	val status : String? = null,
	val message : String? = null,
	val data : DataGetProfileDTO? = null
)
