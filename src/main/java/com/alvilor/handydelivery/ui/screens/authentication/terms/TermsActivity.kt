/*
 * Fetches the terms text once when the screen opens and puts it in a TextView. onCreate builds the
 * connection and UI helpers before anything uses them, then asks the view model. Each Resource the
 * LiveData emits goes through processResponse: it shows the loading dialog while loading, writes
 * the text on success and hands errors to handleErrorState.
 */
package com.alvilor.handydelivery.ui.screens.authentication.terms

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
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
import com.alvilor.handydelivery.data.model.terms.ResponseTermsDTO

/**
 * Shows the terms and policy as the server sends them, in the app's language; back returns.
 */
class TermsActivity : BaseActivity() {

    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    private lateinit var viewModel: TermsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.terms_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so below Android M the bar keeps its
        // default look. From API 23 on, the white bar gets dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        // The ?. leaves the title unset if the layout has no such view.
        findViewById<TextView>(R.id.toolbarTittle)?.text = getString(R.string.terms_conditions)

        viewModel = ViewModelProvider(this).get(TermsViewModel::class.java)
        getTerms()
    }

    private fun getTerms() {
        if (connection.isInternetAvailable(this)) {
            viewModel.getTermsResponseFromRepo(this).observe(this, Observer { processResponse(it) })
        } else {
            // Without a connection no request is made, and the screen shows only the toast.
            // Nothing retries later.
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    private fun processResponse(response: Resource<ResponseTermsDTO>?) {
        // A null Resource throws here, and so does an ERROR without its error, since both are
        // asserted with !!.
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
        // Only a ResponseTermsDTO whose status is success fills the text. Any other status hides
        // the dialog and leaves the view empty.
        if (data is ResponseTermsDTO && data.status == "success") {
            findViewById<TextView>(R.id.terms_text).text = data.data
        }
    }
}
