/*
 * Keeps lat, lon and bearing as required strings, not numeric types.
 */
package com.alvilor.handydelivery.data.model.locationData

data class LocationData(
    val lat: String,
    val lon: String,
    val bearing: String
)
