/*
 * Fills the city spinner from the country just picked, and records the picked country, city name
 * and city id on SignUpActivity. Each country pick replaces both the city adapter and its
 * listener, so city choices made under an earlier country stop mattering.
 */
package com.alvilor.handydelivery.ui.screens.authentication.sign_up

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import kotlinx.android.synthetic.main.sign_up_activity.*

/**
 * A picked country fills the city spinner with its cities; a picked city becomes the new
 * driver's city.
 */
class CountriesItemSelectedListener(
    private val activity: SignUpActivity,
    private val countries: ArrayList<String>,
    private val position: Int,
    private val data: List<CountriesCitiesModel>
) : AdapterView.OnItemSelectedListener {

    // countries and data must line up index by index. The country's cities list and every city
    // name must be non-null, or the !! throws. The city listener below captures these same cities,
    // so a city position always indexes the list the spinner was filled from.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.selectedCountry = countries[position]
        val cities = data[position].cities!!
        val cityNames = ArrayList(cities.map { it.name!! })
        val citiesAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, cityNames)
        citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        activity.cities_spinner.adapter = citiesAdapter
        activity.cities_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(cityParent: AdapterView<*>?, cityView: View?, cityPosition: Int, cityId: Long) {
                activity.selectedCity = cityNames[cityPosition]
                activity.selectedCityId = cities[cityPosition].id.toString()
            }

            override fun onNothingSelected(cityParent: AdapterView<*>?) {
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
