/*
 * Loads the driver's bank name, account number and IBAN into three text fields when the screen
 * opens, and saves the edited values back. The load and the save both answer through
 * processResponse, and validateData tells them apart by payload type. A profile response fills the
 * fields, while a bank account response after a save shows a toast and closes the screen. The save
 * button is debounced through mLastClickTime.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.os.Bundle
import android.os.SystemClock
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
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
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.data.model.profile.bank_account_profile.BankAccountProfileResponseBankAccountProfileDTO

/**
 * The driver's bank account from the profile: loaded on open, edited, and saved with a PUT, as the
 * vehicle data screen does.
 */
class BankAccountProfileActivity : BaseActivity() {

    private lateinit var viewModel: BankAccountProfileViewModel
    lateinit var uiOperations: UiOperations
    lateinit var connection: ConnectionCheck
    /**
     * Holds the time of the last accepted save tap, taken from elapsedRealtime. Taps within 500 ms
     * of it are ignored.
     */
    var mLastClickTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.bank_account_profile_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.toolbarTittle).text = getString(R.string.payment_account)
        viewModel = ViewModelProvider(this).get(BankAccountProfileViewModel::class.java)

        findViewById<AppCompatButton>(R.id.save_button).setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            saveBankAccount()
        }
        getBankAccount()
    }

    private fun getBankAccount() {
        if (connection.isInternetAvailable(this)) {
            viewModel.getBankAccountProfileDataResponse(viewModel.getAuthorizationFromRepo(this).toString(), this)
                .observe(this, Observer { processResponse(it) })
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Every field is trimmed first, so a field of only spaces counts as empty and blocks the save.
     */
    private fun saveBankAccount() {
        // The body carries _method set to PUT alongside the three fields. It is sent with the
        // content type application/json.
        val bankAccount = BankAccountDataDTO(
            bankName = textOf(R.id.bankName_edit_text),
            bankAccountNumber = textOf(R.id.bankAccountNumber_edit_text),
            bankIban = textOf(R.id.bankIban_edit_text),
            _method = "PUT"
        )
        // All three fields are required. If any is empty, no request is made and only a toast is
        // shown.
        if (bankAccount.bankName.isNullOrEmpty() || bankAccount.bankAccountNumber.isNullOrEmpty()
            || bankAccount.bankIban.isNullOrEmpty()) {
            uiOperations.renderToast(this, R.string.Please_fill_fields)
        } else if (connection.isInternetAvailable(this)) {
            val response = viewModel.getBankAccountDataResponseFromRepo(
                "application/json", viewModel.getAuthorizationFromRepo(this).toString(), bankAccount, this)
            // An observer is added only when nothing already observes the returned LiveData. If
            // the view model hands back the same LiveData on a later save, each response is still
            // handled once.
            if (!response.hasObservers()) response.observe(this, Observer { processResponse(it) })
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Reads a text field by id and trims it. The result is never null, so an empty field gives an
     * empty string.
     */
    private fun textOf(id: Int) = findViewById<TextInputEditText>(id).text.toString().trim()

    internal fun processResponse(response: Resource<out Any?>?) {
        // A null Resource throws here, and so does an ERROR without its error, since both are
        // asserted with !!.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(activity = this, uiOperations = uiOperations, error = response.error!!)
            }
        }
    }

    /** A field the server has no value for shows "not available", as on the vehicle screen. */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        // A successful save closes the screen straight after the toast.
        if (data is ResponseBankAccountDTO && data.status == "success") {
            uiOperations.renderToast(this, R.string.success_modified)
            finish()
        } else if (data is BankAccountProfileResponseBankAccountProfileDTO && data.status == "success") {
            val account = data.data
            // Each field id is paired with its value so one loop fills all three fields. Values go
            // through toString, so non-text values are shown as text.
            listOf(R.id.bankName_edit_text to account?.bankName, R.id.bankAccountNumber_edit_text to account?.bankAccountNumber,
                R.id.bankIban_edit_text to account?.bankIban).forEach { (id, value) ->
                findViewById<TextInputEditText>(id).setText(value?.toString() ?: getString(R.string.not_available))
            }
        }
    }
}
