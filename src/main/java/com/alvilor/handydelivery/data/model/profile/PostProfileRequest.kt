/*
 * Carries profile fields as one value object; every string defaults to empty, city_id to null, and
 * only profile_image is read-only.
 */
package com.alvilor.handydelivery.data.model.profile

data class PostProfileRequest(
    var name: String = "",
    var last_name: String = "",
    var email: String = "",
    var phone_country_code: String = "",
    var phone_number: String = "",
    var job_title: String = "",
    val profile_image: String = "",
    var properties: String = "",
    var gender: String = "",
    var lang: String = "",
    var city_id :Int? = null,

    )
