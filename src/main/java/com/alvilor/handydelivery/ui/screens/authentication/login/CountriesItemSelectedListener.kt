/*
 * Set on the country spinner. Each pick records the country name, builds a city adapter from that
 * country's cities and puts a fresh city listener on the city spinner. The city listener writes
 * the picked city's name and id into the activity, where ContinueButtonClickListener reads the id.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

/**
 * A picked country fills the city spinner with its cities; a picked city becomes the one the
 * driver continues in.
 */
class CountriesItemSelectedListener(
    private val activity: LoginActivity,
    private val countryList: ArrayList<String>,
    private val countrySelected: Int,
    private val data: List<CountriesCitiesModel>,
    private val cities_spinner: SearchableSpinner
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // countryList and data must be in the same order, since one position indexes both.
        activity.selectedCountry = countryList[position]
        // A country without a cities list, or a city without a name, throws here.
        val cities = data[position].cities!!
        val cityNames = ArrayList(cities.map { it.name!! })
        val citiesAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_item, cityNames)
        citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        cities_spinner.adapter = citiesAdapter
        // A new city listener replaces the old one on each country pick, so the cities it indexes
        // always belong to the current country.
        cities_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(cityParent: AdapterView<*>?, cityView: View?, cityPosition: Int, cityId: Long) {
                activity.selectedCity = cityNames[cityPosition]
                // cityNames and cities share positions, so the name and the id belong to the same
                // city.
                activity.selectedCityId = cities[cityPosition].id.toString()
            }

            override fun onNothingSelected(cityParent: AdapterView<*>?) {
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
