package com.alvilor.handydelivery.ui.screens.authentication.login

import android.view.View
import kotlinx.android.synthetic.main.login_activity.*

/**
 * Closes the country and city panel that a customer account gets after logging in.
 */
class CloseImageClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // This only hides the panel. The chosen country, city and city id stay on the activity.
        activity.verify_countiner.visibility = View.GONE
    }
}
