/*
 * Signs a user in and then routes them by role. The login button's listener is given this
 * activity, and results come back through processResponse, which shows or hides the loading dialog
 * and passes successful data to validateData. A driver whose login data is complete is saved and
 * sent to the home screen. Any other user has the profile held in fields, countries and cities are
 * fetched through the same processResponse path, and a fade-in panel with two spinners asks for a
 * city; a ContinueAsDriver success then saves the held profile with the chosen city and opens the
 * vehicle documents screen. The activity also toggles password visibility from a tap on the eye
 * icon and ignores repeated taps on the sign-up and forgot-password links.
 */
package com.alvilor.handydelivery.ui.screens.authentication.login

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.iid.FirebaseInstanceId
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.subscribeUserNotification
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.LoginResponse
import com.alvilor.handydelivery.data.model.continueAsDriver.ContinueAsDriver
import com.alvilor.handydelivery.ui.screens.authentication.forgot_password.ForgotPasswordActivity
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpActivity
import com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs.VehicleDocumentActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import kotlinx.android.synthetic.main.login_activity.*

class LoginActivity : BaseActivity() {

    // Filled by setUpDagger in onCreate; reading either before that throws, because both are
    // lateinit.
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    // Created in onCreate before any listener is attached; used to save the user and to fetch
    // countries and cities.
    internal lateinit var viewModel: LoginViewModel
    // Read by isValidInput; password is lateinit, so it must be assigned before isValidInput runs
    // or the call throws.
    internal var email = ""
    internal lateinit var password: String
    // Set to the authorization value in the non-driver branch of validateData.
    internal var token = ""
    // These profile fields hold the non-driver login data between the LoginResponse and the later
    // ContinueAsDriver result, when they are saved together.
    private var phoneCountryCode = ""
    private lateinit var userId: String
    private var name = ""
    private var phoneNumber = ""
    private var picture = ""
    private var authorization = ""
    private var cityId = ""

    // Stays 0 unless a non-driver login response sets it.
    private var allowPushNotification = 0

    // Minimum password length used by isValidInput: a 5-character password fails, a 6-character
    // one passes.
    private val passwordCharLength = 6

    // None of these is assigned in this class; only selectedCityId is read here, as the city id
    // saved after ContinueAsDriver.
    var selectedCountry = ""
    var selectedCity = ""
    // Set when any role in the login response is named driver; nothing in this class sets it back
    // to false.
    private var isDriver = false
    var selectedCityId = ""


    // Shared by the sign-up and forgot-password links, so a tap on either within 500 ms of the
    // last accepted tap on either is ignored.
    private var mLastClickTime: Long = 0

    // Builds new component instances on each call and takes one ConnectionCheck and one
    // UiOperations from them.
    private fun setUpDagger() {
        val connectDagger = DaggerConnectionCheckComponent.create()
        connection = connectDagger.connection
        val uiOperationsComponent = DaggerUiOperationsComponent.create()
        uiOperations = uiOperationsComponent.uiOperations
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        // Must run before any listener can fire, because isValidInput and processResponse use
        // uiOperations.
        setUpDagger()
        setUpStatusBar()
        setUpPasswordEditText()
        handleLogin()
        handleSignUpBtn()
        handleForgotPasswordBtn()
    }

    private fun setUpStatusBar() {
        // Check API level and add status bar custom color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Gives dark status bar icons on a white bar; below API 23 neither is changed.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.statusBarColor = Color.WHITE
        }
    }

    private fun handleSignUpBtn() {
        sign_up.setOnClickListener {
            // Example: with the last accepted tap at 10,000 ms, a tap at 10,300 is dropped, while
            // one at 10,600 opens sign-up and becomes the new reference time.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            navigateToSignUp()
        }
    }

    private fun navigateToSignUp() {
        val intent = Intent(this@LoginActivity, SignUpActivity::class.java)
        startActivity(intent)
    }

    private fun handleLogin() {
        FirebaseInstanceId.getInstance()
        Log.e("tokennnnnn", "" + FirebaseInstanceId.getInstance().token)
        // The listener is given this activity, whose internal members such as email, password,
        // viewModel, isValidInput and processResponse are visible to it within the module.
        login_button.setOnClickListener(LoginButtonClickListener(this))

    }

    // Email is checked first, so at most one toast is shown: a bad email gives the email toast
    // even when the password is also bad. Example: a valid email with "abc12" returns false after
    // the password toast.
    internal fun isValidInput(): Boolean {
        if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (password.isNotEmpty() && password.length >= passwordCharLength) {
                return true
            } else {
                uiOperations.renderToast(this, R.string.password_validate)
            }
        } else {
            uiOperations.renderToast(this, R.string.enter_valid_email)
        }
        return false
    }


    // Throws if response is null. LOADING shows the loading dialog, SUCCESS leaves hiding it to
    // validateData, and ERROR hides it and needs a non-null error.
    internal fun processResponse(response: Resource<out Any?>?) {
        when (response!!.status) {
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

    // Picks its branch by the runtime type of data: a LoginResponse from sign-in, a List of
    // countries and cities, or a ContinueAsDriver result. The loading dialog is hidden first in
    // every case, even for a type that matches no branch.
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is LoginResponse) {
            if (data.status == "success") {
                // Runs for every successful login, before the role check.
                subscribeUserNotification(data.data?.id.toString())
                for (dto in data.data!!.roles!!) {
                    if (dto!!.name == "driver") {
                        isDriver = true
                    }
                }
                if (isDriver) {
                    // If any of these fields is null, nothing is saved, there is no navigation and
                    // no message is shown.
                    if (data.data.authorization != null && data.data.name != null &&
                        data.data.phoneCountryCode != null && data.data.phoneNumber != null &&
                        data.data.picture != null && data.data.id != null
                    ) {
                        // The city id goes through a string template, so a null cityId is saved as
                        // the text null.
                        viewModel.saveUserData(
                            this,
                            data.data.authorization,
                            data.data.name,
                            data.data.phoneCountryCode,
                            data.data.phoneNumber,
                            data.data.picture,
                            data.data.id.toString(),
                            "${data.data.cityId}",
                            data.data.allowPushNotification!!
                        )
                        navigateToHome()
                    }
                } else {

                    // Each !! throws if its field is null, so a non-driver login needs every
                    // profile field present.
                    phoneCountryCode = data.data.phoneCountryCode!!
                    authorization = data.data.authorization!!
                    name = data.data.name!!
                    phoneNumber = data.data.phoneNumber!!
                    picture = data.data.picture!!
                    userId = data.data.id!!.toString()
                    cityId = data.data.cityId.toString()
                    phoneCountryCode = data.data.phoneCountryCode!!
                    allowPushNotification = data.data.allowPushNotification!!
                    token = data.data.authorization
                    // With this activity as lifecycle owner, each emission goes back into
                    // processResponse: LOADING shows the dialog again and a successful List
                    // reaches the List branch below.
                    viewModel.getCountriesCities(this).observe(this, Observer {
                        processResponse(it)
                    })
                }
            }
        }
        //handle countries and cities data to add data
        else if (data is List<*>) {
            // The close and continue listeners are attached again each time a country list
            // arrives. The panel fades in over 500 ms and is made visible when the animation
            // starts.
            close_image.setOnClickListener(CloseImageClickListener(this))
            YoYo.with(Techniques.FadeIn)
                .duration(500)
                .onStart(object : YoYo.AnimatorCallback {
                    override fun call(animator: Animator) {
                        verify_countiner.visibility = View.VISIBLE
                    }
                })
                .repeat(0)
                .playOn(verify_countiner)
            continue_button.setOnClickListener(ContinueButtonClickListener(this))
            // The cast is unchecked; a list with other element types only fails when an element is
            // used.
            showCountriesCitiesData(
                data as List<CountriesCitiesModel>,
                countries_spinner,
                cities_spinner
            )
        } else if (data is ContinueAsDriver && data.status == "success") {
            // Saves the profile that was stored from the earlier non-driver LoginResponse, with the
            // city just chosen. userId is lateinit, so reaching here without that response throws.
            viewModel.saveUserData(
                this,
                authorization,
                name,
                phoneCountryCode,
                phoneNumber,
                picture,
                userId,
                selectedCityId,
                allowPushNotification
            )
            navigateToVDocs()
        }
    }

    private fun navigateToHome() {
        //finishing auth activity and navigate to home screen
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the task, so Back from home
        // does not return to authentication.
        finishAffinity()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpPasswordEditText() {
        // Both eye drawables are loaded once and compared by constantState with the icon shown
        // now, which is how the listener tells whether the password is hidden or visible.
        val drawableOff = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val drawableOn = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val drawableStart = ContextCompat.getDrawable(this, R.drawable.ic_lock_ico)


        password_edit_text.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only finger-up events are handled. Without braces the whole when is the body of
                // this if, and every other action falls through to return false.
                if (event.action == MotionEvent.ACTION_UP)

                    // Languages other than ar and en match no branch, so taps never toggle there.
                    when (Utils.getCurrentLangUtil(this@LoginActivity)) {
                        "ar" -> {
                            // The eye toggle sits on the left in right-to-left layouts
                            val beginningPosition = password_edit_text.left + 150

                            if (event.rawX <= (beginningPosition)) {
                            // Index 0 is the left drawable, which holds the eye in this branch,
                            // with the lock on the right.
                            if (password_edit_text.compoundDrawables[0].constantState == drawableOff?.constantState) {
                                password_edit_text.setCompoundDrawablesWithIntrinsicBounds(drawableOn, null, drawableStart, null)
                                // The text class is combined with the visible-password
                                // variation, exactly as the "en" branch does.
                                password_edit_text.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                // Moves the caret to the end after the input type change.
                                password_edit_text.setSelection(password_edit_text.length())

                            } else if (password_edit_text.compoundDrawables[0].constantState == drawableOn?.constantState) {
                                password_edit_text.setCompoundDrawablesWithIntrinsicBounds(drawableOff, null, drawableStart, null)
                                password_edit_text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                                password_edit_text.setSelection(password_edit_text.length())
                            }
                            // Consumes every tap in the hit zone, even when neither eye drawable
                            // matched.
                            return true
                        }
                    }
                "en" -> {
                    // Example: a right edge of 1000 and an eye 60 wide give 840, so a tap at rawX
                    // 900 toggles and one at 800 falls through.
                    val beginningPosition =
                        (password_edit_text.right - password_edit_text.compoundDrawables[2].bounds.width()) - 100
                    if (event.rawX >= beginningPosition) {

                        // Index 2 is the right drawable, which holds the eye in this branch, with
                        // the lock on the left.
                        if (password_edit_text.compoundDrawables[2].constantState == drawableOff?.constantState) {
                            password_edit_text.setCompoundDrawablesWithIntrinsicBounds(
                                drawableStart,
                                null,
                                drawableOn,
                                null
                            )
                            password_edit_text.inputType =
                                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT

                            password_edit_text.setSelection(password_edit_text.length())
                        } else if (password_edit_text.compoundDrawables[2].constantState == drawableOn?.constantState) {
                            password_edit_text.setCompoundDrawablesWithIntrinsicBounds(
                                drawableStart,
                                null,
                                drawableOff,
                                null
                            )
                            password_edit_text.inputType =
                                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                            password_edit_text.setSelection(password_edit_text.length())
                        }
                        return true
                    }
                }
            }
                // Returning false lets the field handle the touch itself, such as focusing and
                // placing the cursor.
                return false
            }
        })
    }

    private fun handleForgotPasswordBtn() {
        forgot_password_tv.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            navigateToForgotPassword()
        }
    }

    private fun navigateToForgotPassword() {
        val intent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
        startActivity(intent)
    }

    // Country names are added in the order of data, so spinner position n matches data[n] for the
    // selection listener; a null name throws. countrySelected is always 0 and goes to the listener
    // with the list, the data and the city spinner.
    fun showCountriesCitiesData(
        data: List<CountriesCitiesModel>,
        countries_spinner: SearchableSpinner,
        cities_spinner: SearchableSpinner
    ) {
        val countryList = arrayListOf<String>()
        val countrySelected = 0
        data.forEach {
            countryList.add(it.name!!)
        }
        val countriesAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_item,
            countryList
        )
        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countries_spinner.adapter = countriesAdapter
        countries_spinner.onItemSelectedListener = CountriesItemSelectedListener(
            this,
            countryList,
            countrySelected,
            data,
            cities_spinner
        )
    }

    // Finishes only this activity, unlike navigateToHome, which also closes the activities below
    // it.
    private fun navigateToVDocs() {
        val intent = Intent(this, VehicleDocumentActivity::class.java)
        startActivity(intent)
        finish()
    }

    // Bottom sheet that shows the continue layout with a corner radius of _10sdp, a white status
    // bar and a peek height of _150sdp.
    class ShowVerificationDialog : SuperBottomSheetFragment() {
        lateinit var rootView: View
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            // Inflated without attaching to container; the sheet adds the returned view itself.
            rootView = inflater.inflate(R.layout.continue_as_adlivery_layout, container, false)
            return rootView
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Clears the inflated view's background so it is drawn transparent.
            view.setBackgroundColor(Color.TRANSPARENT)

        }

        override fun getCornerRadius(): Float {
            return requireContext().resources.getDimension(R.dimen._10sdp)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
        }

        override fun getStatusBarColor(): Int {
            return Color.WHITE
        }

        override fun getPeekHeight(): Int {

            // getDimension returns pixels as a Float, which is truncated to Int here.
            return requireContext().resources.getDimension(R.dimen._150sdp).toInt()
        }

        fun updateBottomsheet(index: Int) {
        }

        companion object
    }
}
