/*
 * Reads the trimmed email and checks it against the platform email pattern. With a network up, it
 * sends a ForgotPasswordRequest with the string XMLHttpRequest through the view model.
 * processResponse receives the LiveData: it shows the loading dialog for LOADING, hides it and
 * reports the throwable through handleErrorState for ERROR, and lets validateData open
 * EmailCheckActivity for a success status. This screen is not finished on success, so going back
 * from EmailCheckActivity returns here.
 */
package com.alvilor.handydelivery.ui.screens.authentication.forgot_password

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordRequest
import com.alvilor.handydelivery.data.model.forgot_password.ForgotPasswordResponseForgotPasswordDTO

/**
 * Asks the server to email a password reset link to the typed address, then shows
 * EmailCheckActivity.
 */
class ForgotPasswordActivity : BaseActivity() {

    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    private lateinit var viewModel: ForgotPasswordViewModel
    /**
     * The address from the most recent accepted tap, kept as a property so isValidInput can read
     * it.
     */
    private var email = ""

    /**
     * Elapsed-realtime time of the last accepted tap; 0 lets the first one through.
     */
    private var mLastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.forgot_password_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setUpStatusBar()
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.toolbarTittle)?.text = getString(R.string.forgot_password)

        viewModel = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)
        handleSendBtn()
    }

    /**
     * Light status bar icons on a white bar need API 23; older versions keep the theme's colours.
     */
    private fun setUpStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun handleSendBtn() {
        findViewById<AppCompatButton>(R.id.send_button).setOnClickListener {
            // Taps less than 500 ms after the last accepted one are ignored. The time moves only
            // on accepted taps, so tapping every 300 ms sends on every second tap.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            // The email is read before validation, so isValidInput checks the current text.
            email = findViewById<EditText>(R.id.email_editText).text.toString().trim()
            if (!isValidInput()) return@setOnClickListener
            if (connection.isInternetAvailable(this)) {
                viewModel.getForgotPasswordFromRep("XMLHttpRequest", ForgotPasswordRequest(email), this)
                    .observe(this, Observer { processResponse(it) })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }
        }
    }

    // The same email rule as the login screen.
    private fun isValidInput(): Boolean {
        if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) return true
        uiOperations.renderToast(this, R.string.enter_valid_email)
        return false
    }

    private fun processResponse(response: Resource<ForgotPasswordResponseForgotPasswordDTO>?) {
        // The response must not be null, and an ERROR must carry its throwable, or the !! throws.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        // Only a typed reply with status success moves on; anything else just hides the dialog.
        if (data is ForgotPasswordResponseForgotPasswordDTO && data.status == "success") {
            startActivity(Intent(this, EmailCheckActivity::class.java))
        }
    }
}
