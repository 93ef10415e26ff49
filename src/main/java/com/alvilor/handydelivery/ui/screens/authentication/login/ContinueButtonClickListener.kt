/*
 * Checks that a city has been picked and that a network is up, and each failure ends in a toast.
 * Then it asks the view model to make the account a driver in that city, using the activity's
 * token, and feeds the returned LiveData to the activity's processResponse.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

import android.view.View
import androidx.lifecycle.Observer
import com.alvilor.handydelivery.R

/**
 * Turns the logged-in customer account into a driver in the chosen city.
 */
class ContinueButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.selectedCityId.isEmpty()) {
            activity.uiOperations.renderToast(activity, R.string.select_city)
            return
        }
        if (!activity.connection.isInternetAvailable(activity)) {
            activity.uiOperations.renderToast(activity, R.string.No_Internet_Connection)
            return
        }
        activity.viewModel.getContinueAsDriver(activity.token, activity.selectedCityId, activity)
            .observe(activity, Observer { activity.processResponse(it) })
    }
}
