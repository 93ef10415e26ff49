/*
 * Keeps two switches in step with server state and opens the language and change-password screens.
 * Each switch is flipped back as soon as it is tapped and is set to its new state only when the
 * server agrees. The notifications switch takes the value the server returns, and the status
 * switch turns on only if the approval check says approved. Both server calls answer through
 * processResponse, and validateData tells them apart by payload type.
 */
package com.alvilor.handydelivery.ui.screens.settings

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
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
import com.alvilor.handydelivery.data.model.ChangeNotificationModel
import com.alvilor.handydelivery.data.model.approval_status.ApprovalStatusResponseApprovalStatusDTO
import com.alvilor.handydelivery.ui.screens.authentication.new_password.NewPasswordActivity

/**
 * Push notifications on or off (on the server, then in prefs), the driver's status (going online
 * needs the approval check, as on home), the language screen and the change-password screen.
 */
class SettingsActivity : BaseActivity() {

    private lateinit var viewModel: SettingsViewModel
    lateinit var uiOperations: UiOperations
    lateinit var connection: ConnectionCheck
    /**
     * One timestamp serves all four controls, so a tap on any of them blocks taps on the others
     * for 500 ms.
     */
    private var mLastClickTime = 0L
    private lateinit var notificationsSwitch: SwitchCompat
    private lateinit var statusSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.settings_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.toolbarTittle).text = getString(R.string.settings)
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        notificationsSwitch = findViewById(R.id.notifications_switch)
        statusSwitch = findViewById(R.id.status_switch)
        // The switches start from the stored values. A null notification status shows as off, and
        // any driver status other than online shows as off.
        notificationsSwitch.isChecked = viewModel.getNotificationStatus(this) == true
        statusSwitch.isChecked = viewModel.getDriverStatus(this) == "online"
        // Only the code en shows English; any other language code shows Arabic.
        findViewById<TextView>(R.id.language_txt).text =
            getString(if (Utils.getCurrentLangUtil(this) == "en") R.string.english else R.string.arabic)

        notificationsSwitch.setOnClickListener { if (notDebounced()) changeNotificationStatus() }
        statusSwitch.setOnClickListener { if (notDebounced()) changeDriverStatus() }
        findViewById<TextView>(R.id.language_txt).setOnClickListener {
            if (notDebounced()) startActivity(Intent(this, LanguageActivity::class.java))
        }
        findViewById<TextView>(R.id.change_password_txt).setOnClickListener {
            if (notDebounced()) startActivity(Intent(this, NewPasswordActivity::class.java))
        }
    }

    /**
     * Returns true and records the time only when at least 500 ms have passed since the last
     * accepted tap.
     */
    private fun notDebounced(): Boolean {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return false
        mLastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    private fun changeNotificationStatus() {
        // By the time the click runs, the switch has already toggled, so its state is the wanted
        // one. For example, from off a tap makes isChecked true, status 1 is sent, and the switch
        // shows off again until the server answers.
        val status = if (notificationsSwitch.isChecked) "1" else "0"
        notificationsSwitch.isChecked = !notificationsSwitch.isChecked
        if (connection.isInternetAvailable(this)) {
            viewModel.updateNotificationStatus(viewModel.getAuthorizationFromRepo(this).toString(), this, status)
                .observe(this, Observer { processResponse(it) })
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    private fun changeDriverStatus() {
        // The tap has already toggled the switch, so unchecked means the driver asked to go
        // offline. That is applied at once, with no approval check.
        if (!statusSwitch.isChecked) {
            viewModel.updateStatus("offline", this)
        } else if (connection.isInternetAvailable(this)) {
            // Going online waits for approval, so the switch stays off until validateData sees
            // approved true.
            statusSwitch.isChecked = false
            viewModel.getApprovalStatusResponseFromRepo(viewModel.getAuthorizationFromRepo(this).toString(), this)
                .observe(this, Observer { processResponse(it) })
        } else {
            statusSwitch.isChecked = false
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    internal fun processResponse(response: Resource<out Any?>?) {
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(activity = this, uiOperations = uiOperations, error = response.error!!)
            }
        }
    }

    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is ChangeNotificationModel && data.status == "success") {
            // A missing value counts as 0. The value the server returns, not the one asked for,
            // goes to prefs and to the switch.
            val status = data.data?.allowPushNotification ?: 0
            viewModel.setNotificationStatus(this, status)
            notificationsSwitch.isChecked = status == 1
        } else if (data is ApprovalStatusResponseApprovalStatusDTO && data.status == "success") {
            if (data.data?.approved == true) {
                viewModel.updateStatus("online", this)
                statusSwitch.isChecked = true
            } else if (data.data?.approved == false) {
                uiOperations.renderToast(this, R.string.cant_go_online)
            }
        }
    }
}
