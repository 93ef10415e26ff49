/*
 * Lets the user pick a vendor rating from 1 to 5, optionally write a review, and submit it for one
 * order. onCreate loads the layout, gets the view model and builds the Dagger-made helpers, then
 * setup reads the order and vendor ids from the intent and wires the five rating tiles and the
 * submit button. A tile tap repaints all five tiles and stores the chosen value in rating.
 * Submitting reads the review text, checks connectivity, then observes the view model's result;
 * processResponse drives the loading dialog and closes the screen on a "success" reply.
 */
package com.alvilor.handydelivery.ui.screens.rate

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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
import com.alvilor.handydelivery.data.model.rate.RateVendorDTO
import com.alvilor.handydelivery.data.model.side_menu.DrawerItem

import java.util.ArrayList

class RateVendorActivity : BaseActivity() {
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    /**
     * Time of the last accepted tap, from SystemClock.elapsedRealtime. The tiles and the submit
     * button share it, so a tap on either within 500 ms of an accepted tap is ignored.
     */
    private var mLastClickTime: Long = 0
    private lateinit var viewModel: RateCustomerViewModel
    val drawerItems: ArrayList<DrawerItem> =
        ArrayList()
    /**
     * order_id and vendor_id stay "" unless setup finds both intent extras valid.
     */
    var order_id : String = ""
    var vendor_id : String = ""
    /**
     * Starts at 1 to match handleRate1 in setup, so the stored value and the highlighted tile
     * agree before any tap.
     */
    var rating = 1
    /**
     * Overwritten from the review field on each submit attempt.
     */
    var note = ""

    /**
     * Must run before any listener can fire, because connection and uiOperations are lateinit and
     * are read in rateVendor and processResponse.
     */
    private fun setUpDagger(){
        // set up dagger
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rate_vendor_activity)
        viewModel= ViewModelProvider(this).get(RateCustomerViewModel::class.java)
        setUpDagger()
        setup()
    }

    fun setup() {
        // get order id
        if (!intent.getStringExtra("id").isNullOrEmpty() && intent.getIntExtra("vendor_id",0) > 0){
            order_id = intent.getStringExtra("id")!!
            vendor_id = intent.getIntExtra("vendor_id",0).toString()
        }
        setUpStatusBar()

        var rating1 = findViewById<ConstraintLayout>(R.id.rate1)
        setUpRatings(rating1)
        // Paints tile 1 as selected on open, matching the default rating of 1.
        handleRate1()
        var rating2 = findViewById<ConstraintLayout>(R.id.rate2)
        setUpRatings(rating2)
        var rating3 = findViewById<ConstraintLayout>(R.id.rate3)
        setUpRatings(rating3)
        var rating4 = findViewById<ConstraintLayout>(R.id.rate4)
        setUpRatings(rating4)
        var rating5 = findViewById<ConstraintLayout>(R.id.rate5)
        setUpRatings(rating5)
        handleRateBtn()

        //set up title
        val title = findViewById<TextView>(R.id.toolbarTittle)
        title.text = getString(R.string.orders)

        //handle back
        val btnBack = findViewById<ImageButton>(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
    }

    private fun processResponse(response: Resource<out Any>?){
        // The response is asserted non-null. LOADING shows the dialog, ERROR hides it and hands
        // the error to handleErrorState, and SUCCESS goes to validateData, which hides it.
        when(response!!.status){
            Status.LOADING ->{
                Utils.showLoadingDialog(this)
            }
            Status.ERROR ->{
                Utils.hideLoadingDialog()
                handleErrorState(this,uiOperations, response.error!!)
            }
            Status.SUCCESS ->{
                validateData(response.data)
            }
        }
    }

    private fun rateVendor(){
        val noteText = findViewById<TextInputEditText>(R.id.review_edit_text)
        note = noteText.text.toString()
        // low ratings require a written review
        if(rating <=2){
            if(note.isEmpty()){
                val msg = this.getString(R.string.add_your_review)
                uiOperations.renderToastGivenString(this,msg)
                return
            }
        }
        if (connection.isInternetAvailable(this)) {
            // If getAuthorizationFromRepo returns null, let is skipped, observe is skipped too,
            // and the elvis branch shows the invalid_data toast instead. Otherwise the request is
            // sent as "multipart/form-data" with order_id parsed to Int.
            viewModel.getAuthorizationFromRepo(this@RateVendorActivity)?.let {
                viewModel.getRateVendorResponse( "multipart/form-data", it, vendor_id, rating, note, order_id.toInt(), this)
            }?.observe(this@RateVendorActivity, Observer { response ->
                processResponse(response)
            }) ?: uiOperations.renderToast(this, R.string.invalid_data)
        } else {
            // Hides a loading dialog that may still be showing from an earlier request.
            Utils.hideLoadingDialog()
            uiOperations.renderToast(
                this,
                R.string.No_Internet_Connection
            )
        }
    }

    private fun validateData (data : Any?){
        Utils.hideLoadingDialog()
        // Only a RateVendorDTO whose status is exactly "success" closes the screen. Any other data
        // or status leaves it open with no message.
        if(data is RateVendorDTO){
            if (data.status == "success"){
                finish()
            }
        }
    }

    private fun setUpStatusBar() {
        // From API 23, the light-status-bar flag gives dark icons that show on the white bar.
        // Assigning the flag replaces any other system UI flags. Older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpRatings(v: View){
        v.setOnClickListener { view ->
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            handleRatings(view)
        }
    }

    private fun handleRatings (v : View){
        // Picks the handler by the tapped view's id. An id outside the five tiles does nothing.
        when(v.id){
            R.id.rate1 -> handleRate1()
            R.id.rate2 -> handleRate2()
            R.id.rate3 -> handleRate3()
            R.id.rate4 -> handleRate4()
            R.id.rate5 -> handleRate5()
        }
    }

    /**
     * Each handleRateN works the same way. It resets all five tiles, then highlights only tile N
     * and sets rating to N. Only one tile is ever highlighted, so picking 4 does not light tiles 1
     * to 3.
     */
    private fun handleRate1(){
        clearRatings(findViewById(R.id.rate_num1),findViewById(R.id.base1),findViewById(R.id.star1))
        clearRatings(findViewById(R.id.rate_num2),findViewById(R.id.base2),findViewById(R.id.star2))
        clearRatings(findViewById(R.id.rate_num3),findViewById(R.id.base3),findViewById(R.id.star3))
        clearRatings(findViewById(R.id.rate_num4),findViewById(R.id.base4),findViewById(R.id.star4))
        clearRatings(findViewById(R.id.rate_num5),findViewById(R.id.base5),findViewById(R.id.star5))
        findViewById<TextView>(R.id.rate_num1).setTextColor(ContextCompat.getColor(this,R.color.app_white))
        findViewById<ImageView>(R.id.base1).setImageResource(R.drawable.ic_red_base)
        findViewById<ImageView>(R.id.star1).setImageResource(R.drawable.ic_white_star)
        rating =  1
    }

    private fun handleRate2(){
        clearRatings(findViewById(R.id.rate_num1),findViewById(R.id.base1),findViewById(R.id.star1))
        clearRatings(findViewById(R.id.rate_num2),findViewById(R.id.base2),findViewById(R.id.star2))
        clearRatings(findViewById(R.id.rate_num3),findViewById(R.id.base3),findViewById(R.id.star3))
        clearRatings(findViewById(R.id.rate_num4),findViewById(R.id.base4),findViewById(R.id.star4))
        clearRatings(findViewById(R.id.rate_num5),findViewById(R.id.base5),findViewById(R.id.star5))
        findViewById<TextView>(R.id.rate_num2).setTextColor(ContextCompat.getColor(this,R.color.app_white))
        findViewById<ImageView>(R.id.base2).setImageResource(R.drawable.ic_red_base)
        findViewById<ImageView>(R.id.star2).setImageResource(R.drawable.ic_white_star)
        rating =  2
    }

    private fun handleRate3(){
        clearRatings(findViewById(R.id.rate_num1),findViewById(R.id.base1),findViewById(R.id.star1))
        clearRatings(findViewById(R.id.rate_num2),findViewById(R.id.base2),findViewById(R.id.star2))
        clearRatings(findViewById(R.id.rate_num3),findViewById(R.id.base3),findViewById(R.id.star3))
        clearRatings(findViewById(R.id.rate_num4),findViewById(R.id.base4),findViewById(R.id.star4))
        clearRatings(findViewById(R.id.rate_num5),findViewById(R.id.base5),findViewById(R.id.star5))
        findViewById<TextView>(R.id.rate_num3).setTextColor(ContextCompat.getColor(this,R.color.app_white))
        findViewById<ImageView>(R.id.base3).setImageResource(R.drawable.ic_red_base)
        findViewById<ImageView>(R.id.star3).setImageResource(R.drawable.ic_white_star)
        rating =  3
    }

    private fun handleRate4(){
        clearRatings(findViewById(R.id.rate_num1),findViewById(R.id.base1),findViewById(R.id.star1))
        clearRatings(findViewById(R.id.rate_num2),findViewById(R.id.base2),findViewById(R.id.star2))
        clearRatings(findViewById(R.id.rate_num3),findViewById(R.id.base3),findViewById(R.id.star3))
        clearRatings(findViewById(R.id.rate_num4),findViewById(R.id.base4),findViewById(R.id.star4))
        clearRatings(findViewById(R.id.rate_num5),findViewById(R.id.base5),findViewById(R.id.star5))
        findViewById<TextView>(R.id.rate_num4).setTextColor(ContextCompat.getColor(this,R.color.app_white))
        findViewById<ImageView>(R.id.base4).setImageResource(R.drawable.ic_red_base)
        findViewById<ImageView>(R.id.star4).setImageResource(R.drawable.ic_white_star)
        rating =  4
    }

    private fun handleRate5(){
        clearRatings(findViewById(R.id.rate_num1),findViewById(R.id.base1),findViewById(R.id.star1))
        clearRatings(findViewById(R.id.rate_num2),findViewById(R.id.base2),findViewById(R.id.star2))
        clearRatings(findViewById(R.id.rate_num3),findViewById(R.id.base3),findViewById(R.id.star3))
        clearRatings(findViewById(R.id.rate_num4),findViewById(R.id.base4),findViewById(R.id.star4))
        clearRatings(findViewById(R.id.rate_num5),findViewById(R.id.base5),findViewById(R.id.star5))
        findViewById<TextView>(R.id.rate_num5).setTextColor(ContextCompat.getColor(this,R.color.app_white))
        findViewById<ImageView>(R.id.base5).setImageResource(R.drawable.ic_red_base)
        findViewById<ImageView>(R.id.star5).setImageResource(R.drawable.ic_white_star)
        rating =  5
    }

    /**
     * The unselected look is a black number, grey base and red star. The handlers invert it for
     * the chosen tile: white number, red base, white star.
     */
    private fun clearRatings(text: TextView, imgBase: ImageView, imgStar: ImageView){
        text.setTextColor(ContextCompat.getColor(this,R.color.status_black))
        imgBase.setImageResource(R.drawable.ic_base_grey)
        imgStar.setImageResource(R.drawable.ic_star_red)
    }

    private fun handleRateBtn(){
        val btn = findViewById<AppCompatButton>(R.id.add_review_btn)
        // Uses the same debounce timestamp as the tiles, so a submit within 500 ms of a tile tap
        // is dropped and must be tapped again.
        btn.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            rateVendor()
        }
    }
}
