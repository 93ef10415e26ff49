/*
 * Handles the sign-up button. It copies the typed and picked values into SignUpActivity's fields,
 * then lets isValidInput and an internet check stop it. Only then does it build a RegisterRequest
 * from those same stored fields and send each response from the view model to processResponse.
 */
package com.alvilor.handydelivery.ui.screens.authentication.sign_up

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.sign_up_activity.*

/**
 * Registers the new driver with what was typed and picked, once it passes the screen's checks.
 */
class RegisterClickListener(private val activity: SignUpActivity) : View.OnClickListener {

    private var mLastClickTime: Long = 0

    override fun onClick(view: View) {
        // Taps less than 500 ms after the last accepted one are dropped, so a double tap can't
        // send two registrations.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return
        mLastClickTime = SystemClock.elapsedRealtime()
        activity.firstName = activity.findViewById<EditText>(R.id.first_name_editText).text.toString().trim()
        activity.lastName = activity.findViewById<EditText>(R.id.last_name_editText).text.toString().trim()
        activity.email = activity.findViewById<EditText>(R.id.email_editText).text.toString().trim()
        // Unlike the names and email, passwords are not trimmed, so any spaces typed are kept.
        activity.password = activity.password_editText.text.toString()
        activity.passwordConfrimation = activity.password_confirmation_editText.text.toString()
        // The spinner shows localised labels, which map back to the fixed values male or female.
        // No match, or no selection, gives an empty string.
        activity.gender = when (activity.gender_spinner.selectedItem?.toString()) {
            activity.getString(R.string.male) -> "male"
            activity.getString(R.string.female) -> "female"
            else -> ""
        }
        activity.countrycode = activity.ccp.selectedCountryCode
        // Spaces are stripped, so 555 123 4567 is sent as 5551234567. The country code is kept as
        // a separate value.
        activity.phone_number = activity.phone_editText.text.toString().replace(" ", "")
        if (!activity.isValidInput()) return
        if (!activity.connection.isInternetAvailable(activity)) {
            activity.uiOperations.renderToast(activity, R.string.No_Internet_Connection)
            return
        }
        val request = RegisterRequest(
            activity.encodedImage, activity.firstName, activity.lastName, activity.email, activity.password,
            activity.passwordConfrimation, activity.countrycode, activity.phone_number, activity.gender,
            activity.terms, FirebaseInstanceId.getInstance().token, activity.selectedCityId
        )
        activity.viewModel.getRegisterResponseFromRep("XMLHttpRequest", request, activity)
            .observe(activity, Observer { activity.processResponse(it) })
    }
}
