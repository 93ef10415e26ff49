package com.alvilor.handydelivery.ui.screens.order_details

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.ui.screens.rate.RateCustomerActivity
import com.google.zxing.integration.android.IntentIntegrator

/**
 * Starts the delivery of a picked-up order, and finishes a carried one: a cash order first needs
 * its payment confirmed by scanning the customer's code, then the order is completed and the
 * driver goes on to rate the customer.
 */
class ChangeStatusClickListener(
    private val activity: OrderDetailActivity,
    private val status: String?,
    private val orderDetails: OrderDetailsModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Throws on click if the order has no data.
        val data = orderDetails.data!!
        val viewModel = ViewModelProvider(activity).get(OrderDetailsViewModel::class.java)
        // Branch order matters: the unconfirmed cash case must come before the plain "carried"
        // one, or a cash order would be completed without its scan. Other statuses do nothing.
        when {
            status == "processing" -> viewModel.changeOrderStatus(data.id.toString(), "carried", activity)
                .observe(activity, Observer { activity.processResponse(it) })
            // A null confirmation counts as unconfirmed. The scan result comes back to the
            // activity's onActivityResult.
            status == "carried" && data.payment_gateway == "Cash" && data.driverPaymentConfirmation != true ->
                IntentIntegrator(activity).initiateScan()
            status == "carried" -> viewModel.changeOrderStatus(data.id.toString(), "completed", activity)
                .observe(activity, Observer { response ->
                    if (response.status == Status.SUCCESS && response.data?.status != "error") {
                        // The rating screen opens only on SUCCESS whose body status is not
                        // "error"; processResponse then still runs for every state.
                        activity.startActivity(
                            Intent(activity, RateCustomerActivity::class.java).putExtra("id", data.id.toString())
                                .putExtra("user_id", data.user_id).putExtra("vendor_id", data.vendor_id)
                        )
                    }
                    activity.processResponse(response)
                })
        }
    }
}
