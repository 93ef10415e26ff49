/*
 * Works on NewPasswordActivity's state. It reads the old password, the new one and its
 * confirmation as typed, and lets the activity's isValidInput decide. It then checks for a
 * network, stores the authorization on the activity and sends a NewPasswordRequest through the
 * view model, handing the LiveData to the activity's processResponse.
 */
package com.alvilor.handydelivery.ui.screens.authentication.new_password

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.new_password.NewPasswordRequest

/**
 * Changes the password to the typed one, once the old and new passwords pass the screen's checks.
 */
class SendButtonClickListener(private val activity: NewPasswordActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The 500 ms tap guard reads and writes the activity's mLastClickTime rather than a time
        // of its own.
        if (SystemClock.elapsedRealtime() - activity.mLastClickTime < 500) return
        activity.mLastClickTime = SystemClock.elapsedRealtime()
        activity.oldPassword = activity.findViewById<EditText>(R.id.old_password_editText).text.toString()
        activity.password = activity.findViewById<EditText>(R.id.password_editText).text.toString()
        activity.passwordConfrimation = activity.findViewById<EditText>(R.id.password_confirmation_editText).text.toString()
        if (!activity.isValidInput()) return
        if (!activity.connection.isInternetAvailable(activity)) {
            activity.uiOperations.renderToast(activity, R.string.No_Internet_Connection)
            return
        }
        // The authorization must not be null here, or the !! throws.
        activity.authorization = activity.viewModel.getAuthorizationFromRepo(activity)!!
        val request = NewPasswordRequest(activity.oldPassword, activity.password, activity.passwordConfrimation)
        activity.viewModel.getNewPasswordResponseFromRepo(activity.authorization, activity, request)
            .observe(activity, Observer { activity.processResponse(it) })
    }
}
