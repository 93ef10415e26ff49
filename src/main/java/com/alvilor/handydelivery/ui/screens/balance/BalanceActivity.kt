/*
 * Loads two things when the screen opens: the balance totals and the list of orders behind them,
 * both using one authorization value. Both LiveData streams feed the same processResponse, which
 * is why it takes Resource<out Any?>. validateData then tells the payloads apart by type, writing
 * the three totals into TextViews or giving the orders to a new list adapter. Without a connection
 * neither request is made.
 */
package com.alvilor.handydelivery.ui.screens.balance

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.alvilor.handydelivery.data.model.balance.BalanceModel
import com.alvilor.handydelivery.data.model.balance.BalanceOrderModel
import com.alvilor.handydelivery.ui.screens.balance.adapter.BalanceOrderDetailsListAdapter

/**
 * The balance totals and the completed orders behind them; both load when the screen opens.
 */
class BalanceActivity : BaseActivity() {

    private lateinit var viewModel: BalanceActivityViewModel
    lateinit var uiOperations: UiOperations
    lateinit var connection: ConnectionCheck

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.balance_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.toolbarTittle).text = getString(R.string.my_balance)
        // The layout manager is set before any adapter exists, so the list can take the adapter as
        // soon as the orders response lands.
        findViewById<RecyclerView>(R.id.rv_balance_orders).layoutManager = LinearLayoutManager(this)

        viewModel = ViewModelProvider(this).get(BalanceActivityViewModel::class.java)
        getBalance()
    }

    private fun getBalance() {
        if (connection.isInternetAvailable(this)) {
            // The authorization is read once and passed to both requests.
            val authorization = viewModel.getAuthorizationFromRepo(this).toString()
            viewModel.getBalanceResponseFromRepo(authorization, this).observe(this, Observer { processResponse(it) })
            viewModel.getBalanceOrderResponseFromRepo(authorization, this).observe(this, Observer { processResponse(it) })
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    internal fun processResponse(response: Resource<out Any?>?) {
        // Either request can report LOADING, SUCCESS or ERROR in any order. Each SUCCESS or ERROR
        // hides the loading dialog, whichever request it came from.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                // The error is asserted non-null with !!. handleErrorState decides how it is
                // shown.
                handleErrorState(activity = this, uiOperations = uiOperations, error = response.error!!)
            }
        }
    }

    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        // Each amount gets the localised currency label after a space, so a total of 120.5 shows
        // as 120.5 followed by that label.
        if (data is BalanceModel) {
            findViewById<TextView>(R.id.total_txt).text = "${data.total} ${getString(R.string.sar)}"
            findViewById<TextView>(R.id.commission_txt).text = "${data.commission} ${getString(R.string.sar)}"
            findViewById<TextView>(R.id.balance_txt).text = "${data.balance} ${getString(R.string.sar)}"
        } else if (data is BalanceOrderModel) {
            findViewById<RecyclerView>(R.id.rv_balance_orders).adapter =
                BalanceOrderDetailsListAdapter(ArrayList(data.data.orEmpty()), this)
        }
    }
}
