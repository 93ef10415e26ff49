/*
 * Reads the trimmed email and the untrimmed password into the activity and lets the activity's
 * isValidInput decide. It then checks for a network and sends a LoginRequest holding both values
 * and the Firebase instance token through the view model. The returned LiveData goes to the
 * activity's processResponse.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.data.model.LoginRequest
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.android.synthetic.main.login_activity.*

/**
 * Logs in with the typed email and password once they pass the screen's checks.
 */
class LoginButtonClickListener(private val activity: LoginActivity) : View.OnClickListener {

    private var mLastClickTime: Long = 0

    override fun onClick(view: View) {
        // A tap within 500 ms of the last accepted one is ignored; this listener keeps its own
        // time.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return
        mLastClickTime = SystemClock.elapsedRealtime()
        activity.email = activity.findViewById<EditText>(R.id.email_edit_text).text.toString().trim()
        // The password is not trimmed, so spaces are kept as typed.
        activity.password = activity.password_edit_text.text.toString()
        if (!activity.isValidInput()) return
        if (!activity.connection.isInternetAvailable(activity)) {
            activity.uiOperations.renderToast(activity, R.string.No_Internet_Connection)
            return
        }
        val request = LoginRequest(activity.email, activity.password, FirebaseInstanceId.getInstance().token)
        activity.viewModel.getLoginResponseFromRep("XMLHttpRequest", request, activity)
            .observe(activity, Observer { activity.processResponse(it) })
    }
}
