/*
 * Shows which phone the code went to and takes the typed code. After an empty check and a
 * connection check, it sends the code with the stored authorization through the view model.
 * processResponse observes the LiveData that comes back: it shows the loading dialog while
 * LOADING, hides it and reports the failure on ERROR, and on SUCCESS lets validateData decide
 * whether to open ProfileActivity and close this screen. A tap soon after the previous accepted
 * one is ignored, so one tap sends one request.
 */
package com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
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
import com.alvilor.handydelivery.ui.screens.profile.ProfileActivity

/**
 * Takes the code the server has just sent by SMS to the phone in the "phone" extra and checks it;
 * once the number is verified the profile is shown again.
 */
class PhoneVerificationActivity : BaseActivity() {

    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    private lateinit var viewModel: PhoneVerificationViewModel

    /**
     * Time of the last accepted verify tap, on the elapsedRealtime clock; starting at 0 lets the
     * first tap through.
     */
    private var mLastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.phone_verification_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The light status bar flag and the status bar colour need API 23, so older devices keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.toolbarTittle)?.text = getString(R.string.verify)
        // A missing phone extra fills the placeholder with an empty string rather than null.
        findViewById<TextView>(R.id.phone_text).text =
            getString(R.string.code_sent_to, intent.getStringExtra("phone") ?: "")

        viewModel = ViewModelProvider(this).get(PhoneVerificationViewModel::class.java)
        handleVerifyBtn()
    }

    private fun handleVerifyBtn() {
        findViewById<AppCompatButton>(R.id.verify_button).setOnClickListener {
            // Taps less than 500 ms after the last accepted one are dropped. For a tap accepted at
            // 700 ms, a tap at 1,000 ms is ignored and one at 1,300 ms goes through, because the
            // time moves only on accepted taps.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            val code = findViewById<EditText>(R.id.code_editText).text.toString().trim()
            if (code.isEmpty()) {
                uiOperations.renderToast(this, R.string.code_validate)
            } else if (connection.isInternetAvailable(this)) {
                // The authorization from the view model must not be null here, or the !! throws.
                viewModel.getCheckVerificationResponseFromRepo(viewModel.getAuthorizationFromRepo(this)!!, this, code)
                    .observe(this, Observer { processResponse(it) })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }
        }
    }

    private fun processResponse(response: Resource<Any>?) {
        // The response is asserted non-null, and an ERROR must carry its throwable, which
        // handleErrorState turns into a toast.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    // The answer is untyped, so its status is read from the JSON map.
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        // Only a map whose status entry equals the string success moves on. Any other answer just
        // closes the loading dialog and leaves the user on this screen.
        if (data is Map<*, *> && data["status"] == "success") {
            startActivity(Intent(this, ProfileActivity::class.java))
            finish()
        }
    }
}
