/*
 * Shows the driver's orders in a RecyclerView and pages through them on scroll. A tap on a
 * completed order fetches its details and shows its items in a dialog. Paging state lives in
 * currentPage, totalPages and isLoading: getNextPage asks for page currentPage + 1, and
 * validateData advances the counters from the server's pagination meta. Both view models' LiveData
 * go through observeOnce to the shared processResponse, which tells an orders page from order
 * details by type.
 */
package com.alvilor.handydelivery.ui.screens.my_trips

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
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
import com.alvilor.handydelivery.data.model.my_trips.OrdersResponseOrdersDTO
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.ui.screens.completed_order_details.CompletedOrderDetailsViewModel
import com.alvilor.handydelivery.ui.screens.completed_order_details.adapter.CompletedOrderDetailsListItemsAdapter

/**
 * The driver's orders, a page at a time: the next page loads when the list is scrolled to its end,
 * until the server's last page. A completed order's row shows its items.
 */
class MyTripsActivity : BaseActivity() {

    private lateinit var viewModel: MyTripsViewModel
    private lateinit var detailsViewModel: CompletedOrderDetailsViewModel
    private lateinit var tripsAdapter: MyTripsAdapter
    lateinit var uiOperations: UiOperations
    lateinit var connection: ConnectionCheck
    /**
     * Pages count from 1, and 0 means none loaded yet. totalPages starts at 1 so the first request
     * can go out.
     */
    private var currentPage = 0
    private var totalPages = 1
    /**
     * True while a page request is in flight. It blocks further scroll-triggered requests until a
     * success or an error clears it.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.my_trips_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.toolbarTittle).text = getString(R.string.my_trips)

        viewModel = ViewModelProvider(this).get(MyTripsViewModel::class.java)
        detailsViewModel = ViewModelProvider(this).get(CompletedOrderDetailsViewModel::class.java)
        tripsAdapter = MyTripsAdapter(this)
        // listener is reached through the class, so it is shared by every MyTripsAdapter. Tapping
        // a row whose status is not completed does nothing.
        MyTripsAdapter.listener = { _, trip -> if (trip.status == "completed") getOrderDetails(trip.id.toString()) }
        findViewById<RecyclerView>(R.id.rv_trips).apply {
            layoutManager = LinearLayoutManager(this@MyTripsActivity)
            adapter = tripsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list can't move further down, so
                    // reaching the end asks for the next page. The guards in getNextPage drop
                    // repeated calls.
                    if (!recyclerView.canScrollVertically(1)) getNextPage()
                }
            })
        }
        getNextPage()
    }

    internal fun getNextPage() {
        // Example: after page 3 of 3, currentPage is 3 and totalPages is 3, so no further page is
        // requested.
        if (isLoading || currentPage >= totalPages) return
        if (connection.isInternetAvailable(this)) {
            // The flag is set only when a request really goes out. Without a connection, each
            // scroll to the end shows the toast again.
            isLoading = true
            val authorization = viewModel.getAuthorizationFromRepo(this).toString()
            observeOnce(viewModel.getOrdersListResponse(authorization, this, (currentPage + 1).toString()))
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    private fun getOrderDetails(orderId: String) {
        if (connection.isInternetAvailable(this)) {
            val authorization = detailsViewModel.getAuthorizationFromRepo(this).toString()
            observeOnce(detailsViewModel.getOrderDetailsResponseFromRepo(authorization, orderId, this))
        } else {
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /** Each view model hands back one LiveData for all its requests, so it is observed once. */
    private fun <T> observeOnce(data: MutableLiveData<Resource<T>>) {
        if (!data.hasObservers()) data.observe(this, Observer { processResponse(it) })
    }

    internal fun processResponse(response: Resource<out Any?>?) {
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                // Clearing the flag on error lets the next scroll to the end retry the same page,
                // since currentPage didn't move.
                isLoading = false
                handleErrorState(activity = this, uiOperations = uiOperations, error = response.error!!)
            }
        }
    }

    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is OrdersResponseOrdersDTO) {
            isLoading = false
            val pagination = data.data?.meta?.pagination
            // Without pagination meta, the page counts as the next one, and totalPages then reads
            // the updated currentPage, so paging stops there. For example, starting from 0, both
            // counters become 1.
            currentPage = pagination?.currentPage ?: currentPage + 1
            totalPages = pagination?.totalPages ?: currentPage
            tripsAdapter.addItems(data.data?.data.orEmpty())
        } else if (data is OrderDetailsModel) {
            showOrderDetails(data)
        }
    }

    /**
     * The dialog's list is built in code. A null item list gives an empty list, with only the
     * order number in the title.
     */
    private fun showOrderDetails(order: OrderDetailsModel) {
        val items = RecyclerView(this)
        items.layoutManager = LinearLayoutManager(this)
        items.adapter = CompletedOrderDetailsListItemsAdapter(ArrayList(order.data?.orderItems.orEmpty()), this)
        AlertDialog.Builder(this)
            .setTitle("${getString(R.string.order_number)} #${order.data?.orderNumber}")
            .setView(items)
            .show()
    }
}
