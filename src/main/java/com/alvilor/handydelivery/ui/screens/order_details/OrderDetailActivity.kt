/*
 * Shows one delivery order, loaded by the "id" extra, and lets the courier reach the other party
 * and advance the order. Every view model call returns data that is observed and sent through
 * processResponse. Successful payloads then go to validateData, which acts on the payload's type.
 * showOrderDetails fills the screen and wires the map, call and chat buttons. It picks the
 * counterpart, store or user, from order_type and the current status. A scanned QR code confirms
 * payment through the same response path, and orderId, set once in setup, is reused to reload the
 * order after a status change.
 */
package com.alvilor.handydelivery.ui.screens.order_details

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.dev.handy.utils.googleMapIntent
import com.dev.handy.utils.phoneIntent
import com.google.zxing.integration.android.IntentIntegrator
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.order_details.OrderDetailsModel
import com.alvilor.handydelivery.data.model.order_status.OrderStatusModel

import kotlinx.android.synthetic.main.order_details.*

import org.json.JSONException
import org.json.JSONObject

class OrderDetailActivity : BaseActivity() {
    private lateinit var viewModel: OrderDetailsViewModel
    /**
     * Assigned in setUpDagger, which onCreate runs before setup, because getOrderDetails reads
     * connection on the first load.
     */
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    /**
     * Stays empty until setup reads the extra; validateData reuses it to reload the same order
     * after a successful status change.
     */
    private var orderId = ""
    /**
     * Starts as a default model and is replaced with the latest loaded model each time
     * showOrderDetails runs.
     */
    var orderDataDetails= OrderDetailsModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_details)
        // The view model and both Dagger fields must exist before setup, since setup immediately
        // triggers the first fetch.
        viewModel= ViewModelProvider(this).get(OrderDetailsViewModel::class.java)
        setUpDagger()
        setup()
    }

    private fun setUpDagger() {
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
    }

    private fun setup() {
        // The `!!` throws if the activity was started without an "id" string extra.
        orderId = intent.getStringExtra("id")!!
        getOrderDetails(orderId)
        iv_back.setOnClickListener { finish() }
    }

    /**
     * Each online call adds another observer, tied to this activity's lifecycle, on the data the
     * view model returns. Offline, only a toast appears and the screen stays unfilled.
     */
    private fun getOrderDetails(orderId: String) {
        if (connection.isInternetAvailable(this)) {
            viewModel.getOrderDetailsResponseFromRepo(orderId, this)
                .observe(this, Observer { response ->
                    processResponse(response)
                })
        } else {
            uiOperations.renderToast(this,R.string.No_Internet_Connection)
        }
    }

    fun processResponse(response: Resource<out Any>?) {
        // A null response throws here. Any status other than the three handled ones is ignored.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            // SUCCESS requires non-null data; the loading dialog shown on LOADING is closed inside
            // validateData.
            Status.SUCCESS -> validateData(response.data!!)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this , uiOperations,response.error!!)
            }
            else -> {
            }
        }
    }

    private fun showOrderDetails(orderDetails: OrderDetailsModel) {
        // The model must carry data; a null data field throws before any view is touched.
        val detailsData = orderDetails.data!!
        val currentOrderStatus = detailsData.status
        this.orderDataDetails = orderDetails
        // The counterpart depends on the current leg: pickup while processing, drop-off while carried
        iv_location.setOnClickListener {
            var googleMapCoordinates = listOf<String>()
            when (currentOrderStatus) {
                "processing" -> {
                    // While processing, a new_order leads to the store and any other type to the
                    // user. For example, new_order with storeLocation "30.1,31.2" opens the map at
                    // 30.1, 31.2.
                    googleMapCoordinates =  if (detailsData.order_type == "new_order") {
                        detailsData.storeLocation!!.split(",")
                    } else {
                        detailsData.userLocation!!.split(",")
                }
                }
                "carried" -> {
                    googleMapCoordinates =  if (detailsData.order_type == "new_order") {
                        detailsData.userLocation!!.split(",")
                    } else {
                        detailsData.storeLocation!!.split(",")
                }
                }
            }
            // For any status other than "processing" or "carried" the list stays empty and no map
            // opens; the stored location must be "lat,lng" so that index 0 is latitude and 1 is
            // longitude.
            if (googleMapCoordinates.isNotEmpty()) googleMapIntent(googleMapCoordinates[0],googleMapCoordinates[1],this)
        }
        iv_call.setOnClickListener {
            // Follows the same counterpart rule as the map button. For a status other than
            // "processing" or "carried" the number stays an empty string.
            var phoneCall = ""
            when (currentOrderStatus) {
                "processing" -> {
                   phoneCall = if (detailsData.order_type == "new_order") {
                        detailsData.vendorPhone.toString()
                    } else {
                       detailsData.userPhone.toString()

                    }
                }
                "carried" -> {
                    phoneCall = if (detailsData.order_type == "new_order") {
                        detailsData.userPhone.toString()
                    } else {
                        detailsData.vendorPhone.toString()
                    }
                }
            }
            phoneIntent(phoneCall,this)
        }
        iv_chat.setOnClickListener {
            // Chooses the vendor or user id by the same counterpart rule. For other statuses the
            // id stays empty.
            var userID = ""
            when (currentOrderStatus) {
                "processing" -> {
                    userID =  if (detailsData.order_type == "new_order") {
                        detailsData.vendor_id.toString()
                    } else {
                        detailsData.user_id.toString()
                    }
                }
                "carried" -> {
                    userID = if (detailsData.order_type == "new_order") {
                        detailsData.user_id.toString()
                    } else {
                        detailsData.vendor_id.toString()
                    }
                }
            }
            // Login is checked here and again inside openChat, so a status change between the two
            // still ends in the offline toast.
            if(viewModel.getChatLoginStatus(this)== "CHAT_LOGIN_SUCCESS"){
                openChat(userID)
            }else{
                Toast.makeText(this,getString(R.string.we_are_offline), Toast.LENGTH_SHORT).show()
            }
        }
        // Unlike the button handlers, the else branches here cover every status that is not
        // "processing", not only "carried". For example, a completed new_order shows the user's
        // avatar.
        if (detailsData.order_type == "new_order") {
            Glide.with(this)
                .load(
                    if (currentOrderStatus == "processing")
                        detailsData.vendorAvatar
                    else
                        detailsData.userAvatar
                )
                .into(iv_client)
        } else {
            Glide.with(this)
                .load(
                    if (currentOrderStatus == "processing")
                        detailsData.userAvatar
                    else
                        detailsData.vendorAvatar
                )
                .into(iv_client)
        }
        // The counterpart's name and its heading follow the same status test as the avatar above.
        if (detailsData.order_type == "new_order") {
            client_name.text = if (currentOrderStatus == "processing")
                detailsData.store
            else
                detailsData.user
            tv_name.text = if (currentOrderStatus == "processing")
                getString(R.string.vendor_data)
            else
                getString(R.string.user_data)
        } else {
            client_name.text = if (currentOrderStatus == "processing")
                detailsData.user
            else
                detailsData.store
            tv_name.text = if (currentOrderStatus == "processing")
                getString(R.string.user_data)
            else
                getString(R.string.vendor_data)
        }
        // These two labels depend only on order_type, not on the status.
        if (detailsData.order_type == "new_order") {
            textView5.text=getText(R.string.homer_location)
            textView7.text=getText(R.string.customer_location)
        } else {
            textView5.text=getText(R.string.customer_location)
            textView7.text=getText(R.string.homer_location)

        }
        tv_order_number.text = getString(R.string.order_number) +" "+ detailsData.orderNumber
        // With packageSize 5 this reads as the shipping_size text, a space, then "5 " plus the kg
        // text in quotes, followed by a trailing space.
        tv_shipping_size.text = getString(R.string.shipping_size) + " "+ "\""+detailsData.packageSize+" "+ getString(R.string.kg)+"\" "
        if (detailsData.order_type == "new_order") {
            tv_vendor_location.text = detailsData.storeGeolocation
            tv_user_location.text = detailsData.userGeolocation
        }
        else {
            tv_vendor_location.text = detailsData.storeGeolocation
            tv_user_location.text = detailsData.userGeolocation
        }
        val orderDetailsData = detailsData.orderItems
        var orderDetailsString= ""
        // A null or empty item list leaves the view untouched. Otherwise every description is
        // followed by a comma, so items "Box" and "Bag" give "Box,Bag,".
        if(!orderDetailsData.isNullOrEmpty()) {
            for (i in orderDetailsData )
                orderDetailsString = orderDetailsString + i?.description+ ","
            tv_order_details.text = orderDetailsString
        }
        tv_package_number.text = getString(R.string.package_number) + " "+"\""+detailsData.packageCount+"\" "
        tv_subtotal.text = detailsData.amount_with_vat.toString()
        tv_delivery.text = detailsData.delivery_fees_with_vat.toString()
        tv_total.text = detailsData.total_order.toString()

        // The comparison is exact and case-sensitive. Any gateway other than "Cash" shows only the
        // delivery row, while Cash shows subtotal, delivery and total.
        if(detailsData.payment_gateway != "Cash"){
            cl_subTotal.visibility=View.GONE
            cl_delivery.visibility=View.VISIBLE
            cl_total.visibility=View.GONE
        }else{
            cl_subTotal.visibility=View.VISIBLE
            cl_delivery.visibility=View.VISIBLE
            cl_total.visibility=View.VISIBLE
        }

        val payment_status = SpannableString(if(detailsData.payment_gateway =="Cash") getString(R.string.cash_on_delivery) else getString(R.string.pay_online))
        // The underline covers the whole label, from 0 to its length.
        payment_status.setSpan(UnderlineSpan(), 0, payment_status.length, 0)
        tv_payment_type.text = payment_status


        // Only these two statuses restyle the button. Any other status keeps the layout's own text
        // and background.
        when (currentOrderStatus) {
            "carried" -> {
                btn_change_status.text = resources.getText(R.string.finish_order)
                btn_change_status.background = resources.getDrawable(R.drawable.big_red_button)
            }
            "processing" -> {
                btn_change_status.text = resources.getText(R.string.start_order)
                btn_change_status.background = resources.getDrawable(R.drawable.big_yellow_button)
            }
        }
        // The listener keeps the status and model from this load; a reload installs a new listener
        // with fresh values.
        btn_change_status.setOnClickListener (
            ChangeStatusClickListener(this,currentOrderStatus,orderDetails))

    }


    /**
     * The confirmation result comes back through processResponse. A successful OrderStatusModel
     * then either closes the screen or reloads the order in validateData.
     */
    fun scanQrCodeAction(order_id:String){
        val paymentResponse = viewModel.confirmOrderPayment(order_id, this)
        paymentResponse.observe(
            this,
            Observer { response -> processResponse(response) })
    }



   override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // This returns null for request codes that do not belong to the scanner, and those results
        // go to the superclass.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            // Null contents, as when the scan is cancelled, do nothing.
            if (result.contents != null) {
                // The scanner payload must be a JSON object with an "order_id" key; anything else
                // is refused as invalid data.
                try {
                    // For example, the payload {"order_id": 42} confirms order "42". A payload
                    // that is not JSON, or lacks the key, shows the invalid-data toast.
                    scanQrCodeAction((JSONObject(result.contents).get("order_id")).toString())
                } catch (e: JSONException) {
                    uiOperations.renderToast(this, R.string.invalid_data)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * The message screen opens only after BeldeTro resolves the chat user id to a user.
     */
    private fun openChat(userId:String) {
        if (viewModel.getChatLoginStatus(this) == "CHAT_LOGIN_SUCCESS") {
            Utils.showLoadingDialog(this)
            val messageIntent = Intent(this, BeldeTroMessageListActivity::class.java)
            // The lookup is asynchronous, and the loading dialog is hidden on both success and
            // failure. A null user puts null extras into the intent, while the type is always
            // "user".
            BeldeTro.getUser(userId, object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(p0: User?) {
                    Log.d("comet chat", "User details fetched for user: ${p0?.toString()}")
                    Utils.hideLoadingDialog()
                    messageIntent.putExtra("uid", p0?.getUid())
                    messageIntent.putExtra("avatar", p0?.getAvatar())
                    messageIntent.putExtra("status", p0?.getStatus())
                    messageIntent.putExtra("name", p0?.getName())
                    messageIntent.putExtra("type", "user")
                    startActivity(messageIntent)
                }

                // A failed lookup only logs and hides the dialog; no message is shown.
                override fun onError(p0: BeldeTroException?) {
                    Log.d("comet Chat", "User details fetching failed with exception: ${p0?.message}")
                    Utils.hideLoadingDialog()
                }
            })
        }
        else{
            Toast.makeText(this,getString(R.string.we_are_offline), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The details fetch, the status changes and the payment confirmation report through
     * processResponse, so the payload type decides the outcome: a details model redraws the
     * screen, a status model shows its error message, reloads the order or closes the activity.
     */
    private fun validateData(orderDetails: Any) {
        // The dialog is hidden first, whatever the payload type. A payload of any other type is
        // silently ignored.
        Utils.hideLoadingDialog()
        when (orderDetails) {
            is OrderDetailsModel -> {
                showOrderDetails(orderDetails)
            }
            is OrderStatusModel -> {
                when (orderDetails.status) {
                    "error" -> uiOperations.renderToastGivenString(this, orderDetails.message!!)
                    else -> {
                        // A completed order closes the screen; a started order or a confirmed
                        // payment shows the order again with its next step.
                        if (orderDetails.data?.status == "completed") finish() else getOrderDetails(orderId)
                    }
                }
            }
        }
    }
}
