/*
 * Profile record carried inside the continue-as-driver reply; every field is non-null and has no
 * default, so each must be given at construction.
 */
package com.alvilor.handydelivery.data.model.continueAsDriver

data class Data(
    val created_at: String,
    val email: String,
    val full_name: String,
    val id: Int,
    val last_name: String,
    val name: String,
    val phone_country_code: String,
    val phone_number: String,
    val picture: String,
    val picture_thumb: String,
    val rating: List<Any>,
    val rating_avg: Int,
    val rating_count: Int,
    val updated_at: String
)
