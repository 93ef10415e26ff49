package com.alvilor.handydelivery.data.model

/**
 * A country with the cities a driver can work in.
 */
data class CountriesCitiesModel(
    val id: Int? = null,
    val name: String? = null,
    val cities: List<City>? = null
) {
    /**
     * The id, turned into text, is the city sent when continuing as a driver.
     */
    data class City(
        val id: Int? = null,
        val name: String? = null
    )
}
