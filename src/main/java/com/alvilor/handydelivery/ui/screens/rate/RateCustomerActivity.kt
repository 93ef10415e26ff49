/*
 * Lets the user give a customer a one-to-five rating with an optional note, send it, and then move
 * on to the vendor rating screen. onCreate builds the view model and fills the two injected
 * helpers. setup then reads the order, user and vendor ids from the launching intent and wires the
 * five rating tiles and the submit button. A tile tap goes through handleRatings to one
 * handleRateN, which resets all tiles, highlights one and stores rating. A submit tap goes through
 * rateUser, which checks the note and connectivity, observes the view model's LiveData and hands
 * each emission to processResponse; a "success" reply opens RateVendorActivity and closes this
 * screen.
 */
package com.alvilor.handydelivery.ui.screens.rate

import android.content.Intent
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
import com.alvilor.handydelivery.data.model.rate.RateUserDTO
import com.alvilor.handydelivery.data.model.side_menu.DrawerItem

class RateCustomerActivity : BaseActivity() {

    /**
     * Both helpers are filled only by setUpDagger; rateUser uses both, so reading either before
     * setUpDagger runs throws UninitializedPropertyAccessException.
     */
    lateinit var connection : ConnectionCheck
    lateinit var uiOperations : UiOperations

    private lateinit var viewModel : RateCustomerViewModel

    val drawerItems = arrayListOf<DrawerItem>()

    /**
     * These keep their defaults unless all three intent extras pass the check in setup. rateUser
     * converts order_id with Integer.parseInt, which throws NumberFormatException for the empty
     * default or any non-numeric id.
     */
    var order_id = ""
    var user_id = ""
    var vendor_id = 0

    /**
     * Starts at 1 to match the highlight that handleRate1 draws during setup; each handleRateN
     * overwrites it with its own number, so it stays within 1..5.
     */
    var rating = 1
    var note = ""

    /**
     * One timestamp is shared by the five tile listeners and the submit button, so a tap on any of
     * them is dropped if it comes within 500 ms of the last accepted tap. For example, a tile tap
     * accepted at 10 000 ms makes a submit tap at 10 300 ms do nothing, because 300 < 500.
     */
    private var mLastClickTime : Long = 0

    /**
     * Each component is created fresh and only its instance is copied out; this must run before
     * any submit tap reaches rateUser.
     */
    private fun setUpDagger() {

        DaggerConnectionCheckComponent.create().apply {

            this@RateCustomerActivity.connection = this.connection

        }

        DaggerUiOperationsComponent.create().apply {

            this@RateCustomerActivity.uiOperations = this.uiOperations

        }


    }


    fun setup() {

        // The three ids are taken only together: the id string must be non-empty and both int
        // extras must be above 0. Because a missing int extra defaults to 0, it fails the check.
        // For example, id "57", user_id 12 and vendor_id 0 copy nothing, and all three fields keep
        // their defaults.
        intent.getStringExtra("id").let {
            if (!it.isNullOrEmpty() && (intent.getIntExtra("user_id", 0) > 0) && (intent.getIntExtra("vendor_id", 0) > 0)) {
                order_id = it
                // user_id is stored as text because getRateUserResponse receives it as a String,
                // while vendor_id stays an Int for the extra forwarded by navigateToRateVendor.
                user_id = intent.getIntExtra("user_id", 0).toString()
                vendor_id = intent.getIntExtra("vendor_id", 0)
            }
        }

        setUpStatusBar()

        findViewById<ConstraintLayout>(R.id.rate1).apply {

            // Every tile gets the same kind of listener; the tile's view id decides which handler
            // runs.
            setUpRatings(this)

        }

        // Draws the default selection so the screen matches rating = 1 before the user taps
        // anything.
        handleRate1()

        findViewById<ConstraintLayout>(R.id.rate2).apply {

            setUpRatings(this)

        }

        findViewById<ConstraintLayout>(R.id.rate3).apply {

            setUpRatings(this)

        }

        findViewById<ConstraintLayout>(R.id.rate4).apply {

            setUpRatings(this)

        }

        findViewById<ConstraintLayout>(R.id.rate5).apply {

            setUpRatings(this)

        }

        // Only attaches the submit listener; no request is made until the button is tapped.
        handleRateBtn()

        findViewById<TextView>(R.id.toolbarTittle).apply {

            text = getString(R.string.orders)

        }

        findViewById<ImageButton>(R.id.btnBack).apply {

            setOnClickListener {

                finish()

            }

        }


    }


    /**
     * Maps one emission to the UI. LOADING shows the dialog, SUCCESS passes the payload to
     * validateData (which hides it), and ERROR hides the dialog and delegates. The ERROR branch
     * assumes error is non-null; a null error would throw a NullPointerException at the !!.
     */
    private fun processResponse(response: Resource<*>) {

        when(response.status) {

            Status.LOADING -> {

                Utils.showLoadingDialog(this)

            }

            Status.SUCCESS -> {

                validateData(response.data)

            }

            Status.ERROR -> {

                Utils.hideLoadingDialog()

                handleErrorState(this, uiOperations, response.error!!)

            }

        }

    }


    /**
     * Runs on every accepted submit tap and may start a new request each time; each call adds its
     * own observer to the LiveData returned for that request.
     */
    private fun rateUser() {

        findViewById<TextInputEditText>(R.id.review_edit_text).apply {
            // The note is read from the field only at submit time, so it reflects whatever the
            // field holds at that moment.
            note = text.toString()
        }

        // Low ratings require a written review
        if (rating <= 2) {

            // isEmpty is true only for a zero-length note, so a note of spaces passes. Rating 2
            // with an empty note shows the toast and sends nothing, while rating 3 with an empty
            // note is sent.
            if (note.isEmpty()) {

                uiOperations.renderToastGivenString(this, getString(R.string.add_your_review))

                return

            }

        }

        // The connectivity check happens before any request; when offline, the loading dialog is
        // hidden and a toast is shown instead.
        if (connection.isInternetAvailable(this)) {

            // If getAuthorizationFromRepo returns null, the let block is skipped and no request
            // is made; the missing authorization is reported as invalid data.
            viewModel.getAuthorizationFromRepo(this)?.let {
                // order_id is parsed here, so a non-numeric id fails at this point, before the
                // request is made.
                viewModel.getRateUserResponse("multipart/form-data", it, user_id, rating, note, Integer.parseInt(order_id), this)
            }?.observe(this, object : Observer<Resource<RateUserDTO>> {

                // Every emission, including LOADING, is forwarded; a null emission would throw a
                // NullPointerException at the !!.
                override fun onChanged(response: Resource<RateUserDTO>?) {

                    processResponse(response!!)

                }

            }) ?: uiOperations.renderToast(this, R.string.invalid_data)

        } else {

            Utils.hideLoadingDialog()

            uiOperations.renderToast(this, R.string.No_Internet_Connection)

        }

    }

    /**
     * The dialog is hidden first in every case. Navigation happens only for a RateUserDTO whose
     * status is exactly "success"; any other status or payload type leaves the user on this screen
     * with no message.
     */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        when(data) {
            is RateUserDTO -> {
                if (data.status == "success") {
                    navigateToRateVendor()
                }
            }
        }
    }

    private fun setUpStatusBar() {

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. It switches the status bar icons to
        // dark so they stay visible on the white bar; older versions keep the default bar. The
        // assignment replaces any other systemUiVisibility flags that were set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.setStatusBarColor(Color.WHITE)

        }

    }


    private fun setUpRatings(v: View) {
        v.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                if ((SystemClock.elapsedRealtime()  - mLastClickTime) < 500){
                    return
                }

                mLastClickTime = SystemClock.elapsedRealtime()

                // onClick receives the tapped tile, whose id handleRatings switches on.
                handleRatings(v!!)

            }

        })
    }


    /**
     * Any view id other than the five tiles falls through without changing the selection.
     */
    private fun handleRatings(v: View) {

        when(v.id) {

            R.id.rate1 -> { handleRate1() }
            R.id.rate2 -> { handleRate2() }
            R.id.rate3 -> { handleRate3() }
            R.id.rate4 -> { handleRate4() }
            R.id.rate5 -> { handleRate5() }

        }

    }


    /**
     * Resets all five tiles to the unselected look, then highlights only tile 1. The tiles below
     * the chosen one are not filled; for example, choosing 4 leaves tiles 1 to 3 grey. handleRate2
     * to handleRate5 repeat this sequence for their own tile.
     */
    private fun handleRate1() {

        findViewById<TextView>(R.id.rate_num1).let {
            findViewById<ImageView>(R.id.base1).let { it2 ->
                findViewById<ImageView>(R.id.star1).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).let {
            findViewById<ImageView>(R.id.base2).let { it2 ->
                findViewById<ImageView>(R.id.star2).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).let {
            findViewById<ImageView>(R.id.base3).let { it2 ->
                findViewById<ImageView>(R.id.star3).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).let {
            findViewById<ImageView>(R.id.base4).let { it2 ->
                findViewById<ImageView>(R.id.star4).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).let {
            findViewById<ImageView>(R.id.base5).let { it2 ->
                findViewById<ImageView>(R.id.star5).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        // The highlight is the reverse of clearRatings: a white number, a red base and a white
        // star.
        findViewById<TextView>(R.id.rate_num1).apply {

            setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.app_white))

        }

        findViewById<ImageView>(R.id.base1).apply {

            setImageResource(R.drawable.ic_red_base)

        }

        findViewById<ImageView>(R.id.star1).apply {

            setImageResource(R.drawable.ic_white_star)

        }

        rating = 1

    }

    /**
     * Same reset-then-highlight steps for tile 2; rating 2 still makes rateUser require a note.
     */
    private fun handleRate2() {

        findViewById<TextView>(R.id.rate_num1).let {
            findViewById<ImageView>(R.id.base1).let { it2 ->
                findViewById<ImageView>(R.id.star1).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).let {
            findViewById<ImageView>(R.id.base2).let { it2 ->
                findViewById<ImageView>(R.id.star2).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).let {
            findViewById<ImageView>(R.id.base3).let { it2 ->
                findViewById<ImageView>(R.id.star3).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).let {
            findViewById<ImageView>(R.id.base4).let { it2 ->
                findViewById<ImageView>(R.id.star4).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).let {
            findViewById<ImageView>(R.id.base5).let { it2 ->
                findViewById<ImageView>(R.id.star5).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).apply {

            setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.app_white))

        }

        findViewById<ImageView>(R.id.base2).apply {

            setImageResource(R.drawable.ic_red_base)

        }

        findViewById<ImageView>(R.id.star2).apply {

            setImageResource(R.drawable.ic_white_star)

        }

        rating = 2

    }

    /**
     * Same steps for tile 3; from rating 3 up, rateUser accepts an empty note.
     */
    private fun handleRate3() {

        findViewById<TextView>(R.id.rate_num1).let {
            findViewById<ImageView>(R.id.base1).let { it2 ->
                findViewById<ImageView>(R.id.star1).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).let {
            findViewById<ImageView>(R.id.base2).let { it2 ->
                findViewById<ImageView>(R.id.star2).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).let {
            findViewById<ImageView>(R.id.base3).let { it2 ->
                findViewById<ImageView>(R.id.star3).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).let {
            findViewById<ImageView>(R.id.base4).let { it2 ->
                findViewById<ImageView>(R.id.star4).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).let {
            findViewById<ImageView>(R.id.base5).let { it2 ->
                findViewById<ImageView>(R.id.star5).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).apply {

            setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.app_white))

        }

        findViewById<ImageView>(R.id.base3).apply {

            setImageResource(R.drawable.ic_red_base)

        }

        findViewById<ImageView>(R.id.star3).apply {

            setImageResource(R.drawable.ic_white_star)

        }

        rating = 3

    }

    /**
     * Same steps for tile 4, setting rating to 4.
     */
    private fun handleRate4() {

        findViewById<TextView>(R.id.rate_num1).let {
            findViewById<ImageView>(R.id.base1).let { it2 ->
                findViewById<ImageView>(R.id.star1).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).let {
            findViewById<ImageView>(R.id.base2).let { it2 ->
                findViewById<ImageView>(R.id.star2).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).let {
            findViewById<ImageView>(R.id.base3).let { it2 ->
                findViewById<ImageView>(R.id.star3).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).let {
            findViewById<ImageView>(R.id.base4).let { it2 ->
                findViewById<ImageView>(R.id.star4).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).let {
            findViewById<ImageView>(R.id.base5).let { it2 ->
                findViewById<ImageView>(R.id.star5).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).apply {

            setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.app_white))

        }

        findViewById<ImageView>(R.id.base4).apply {

            setImageResource(R.drawable.ic_red_base)

        }

        findViewById<ImageView>(R.id.star4).apply {

            setImageResource(R.drawable.ic_white_star)

        }

        rating = 4

    }

    /**
     * Same steps for tile 5, setting rating to 5.
     */
    private fun handleRate5() {

        findViewById<TextView>(R.id.rate_num1).let {
            findViewById<ImageView>(R.id.base1).let { it2 ->
                findViewById<ImageView>(R.id.star1).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num2).let {
            findViewById<ImageView>(R.id.base2).let { it2 ->
                findViewById<ImageView>(R.id.star2).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num3).let {
            findViewById<ImageView>(R.id.base3).let { it2 ->
                findViewById<ImageView>(R.id.star3).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num4).let {
            findViewById<ImageView>(R.id.base4).let { it2 ->
                findViewById<ImageView>(R.id.star4).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).let {
            findViewById<ImageView>(R.id.base5).let { it2 ->
                findViewById<ImageView>(R.id.star5).let { it3 ->
                    clearRatings(it, it2, it3)
                }
            }
        }

        findViewById<TextView>(R.id.rate_num5).apply {

            setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.app_white))

        }

        findViewById<ImageView>(R.id.base5).apply {

            setImageResource(R.drawable.ic_red_base)

        }

        findViewById<ImageView>(R.id.star5).apply {

            setImageResource(R.drawable.ic_white_star)

        }

        rating = 5

    }

    /**
     * Sets the unselected look: a dark number, a grey base and a red star. Every handleRateN
     * applies this to all five tiles before highlighting one.
     */
    private fun clearRatings(text: TextView, base: ImageView, star: ImageView) {

        text.setTextColor(ContextCompat.getColor(this@RateCustomerActivity, R.color.status_black))
        base.setImageResource(R.drawable.ic_base_grey)
        star.setImageResource(R.drawable.ic_star_red)

    }


    /**
     * This listener shares the 500 ms guard with the tiles, so a quick tile change right before
     * submit swallows the submit tap.
     */
    private fun handleRateBtn() {

        findViewById<AppCompatButton>(R.id.add_review_btn).apply {

            setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {

                    if ((SystemClock.elapsedRealtime()  - mLastClickTime) < 500){
                        return
                    }

                    mLastClickTime = SystemClock.elapsedRealtime()

                    rateUser()

                }

            })

        }

    }


    /**
     * Forwards the order id and vendor id under the keys "id" and "vendor_id"; the user id is not
     * passed on.
     */
    private fun navigateToRateVendor() {

        val intent = Intent(this@RateCustomerActivity, RateVendorActivity::class.java)

        intent.apply {

            putExtra("id", order_id)
            putExtra("vendor_id", vendor_id)

        }

        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing RateVendorActivity in
        // its task. finish then removes this screen, so going back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        finish()

    }


    /**
     * Order matters here: the layout must be set before setup calls findViewById, and setUpDagger
     * runs before setup so the injected helpers exist before any listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.rate_customer_activity)

        viewModel = ViewModelProvider(this).get(RateCustomerViewModel::class.java)

        setUpDagger()

        setup()

    }


}
