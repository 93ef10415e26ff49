/*
 * Collects the bank name, account number and IBAN. When all three are filled and a network is up,
 * it sends them as one BankAccountDataDTO with the stored authorization and a JSON content type
 * through the view model. processResponse handles the returned LiveData: LOADING shows the loading
 * dialog, ERROR hides it and hands the throwable to handleErrorState, and SUCCESS goes to
 * validateData. validateData opens FinalCheckActivity and closes this screen only for a success
 * status.
 */
package com.alvilor.handydelivery.ui.screens.authentication.bank_account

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
import com.alvilor.handydelivery.data.model.bank_account.BankAccountDataDTO
import com.alvilor.handydelivery.data.model.bank_account.ResponseBankAccountDTO
import com.alvilor.handydelivery.ui.screens.authentication.final_check.FinalCheckActivity

/**
 * The sign-up step after the personal documents: the bank account the driver is paid into.
 * Once it is saved the final check screen is shown.
 */
class BankAccountActivity : BaseActivity() {

    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    private lateinit var viewModel: BankAccountViewModel

    /**
     * Trimmed copies of the three fields; isValidInput fills them and the request is built from
     * them.
     */
    private var bankName = ""
    private var accountNumber = ""
    private var iban = ""

    /**
     * Time of the last accepted tap on the elapsedRealtime clock; starting at 0 lets the first tap
     * through.
     */
    private var mLastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.bank_account_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.toolbarTittle)?.text = getString(R.string.create_account)

        viewModel = ViewModelProvider(this).get(BankAccountViewModel::class.java)
        handleContinueBtn()
    }

    private fun handleContinueBtn() {
        findViewById<AppCompatButton>(R.id.continue_button_bank).setOnClickListener {
            // A tap within 500 ms of the last accepted one is dropped, so a quick double tap sends
            // one request.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            if (!isValidInput()) {
                uiOperations.renderToast(this, R.string.Please_fill_fields)
            } else if (connection.isInternetAvailable(this)) {
                // The DTO is built only after isValidInput has run, so it holds the values just
                // read, never ones from an earlier tap.
                val dto = BankAccountDataDTO(bankName = bankName, bankAccountNumber = accountNumber, bankIban = iban, _method = "PUT")
                viewModel.getBankAccountDataResponseFromRepo("application/json", viewModel.getAuthorizationFromRepo(this)!!, dto, this)
                    .observe(this, Observer { processResponse(it) })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }
        }
    }

    /**
     * Reads and trims all three fields into the properties before checking them, so input of only
     * spaces counts as empty: an IBAN of "  " fails.
     */
    private fun isValidInput(): Boolean {
        bankName = findViewById<EditText>(R.id.bank_name_editText).text.toString().trim()
        accountNumber = findViewById<EditText>(R.id.account_number_editText).text.toString().trim()
        iban = findViewById<EditText>(R.id.iban_editText).text.toString().trim()
        return bankName.isNotEmpty() && accountNumber.isNotEmpty() && iban.isNotEmpty()
    }

    private fun processResponse(response: Resource<ResponseBankAccountDTO>?) {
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
        // A reply whose status is not success only hides the dialog and leaves the form as it was.
        if (data is ResponseBankAccountDTO && data.status == "success") {
            startActivity(Intent(this, FinalCheckActivity::class.java))
            finish()
        }
    }
}
