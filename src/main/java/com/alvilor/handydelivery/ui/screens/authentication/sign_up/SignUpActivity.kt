/*
 * Runs the sign-up screen: it gathers a profile photo, names, email, password, gender, country,
 * city and phone number, checks them locally and reacts to server replies. onCreate wires the
 * helpers and views, then asks SignUpViewModel for countries and cities. Every Resource the view
 * model emits goes through processResponse, which shows or hides the shared loading dialog and
 * passes successful data to validateData. validateData branches on the runtime type: a list fills
 * the country spinner, and a RegisterResponse with status "success" saves the user and opens the
 * vehicle documents screen. The chosen photo is held as Base64 text in encodedImage, and the
 * public isValidInput reports the first bad field with a toast.
 */
package com.alvilor.handydelivery.ui.screens.authentication.sign_up

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.dhaval2404.imagepicker.ImagePicker
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.FileUtil
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.subscribeUserNotification
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.RegisterResponse
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsActivity
import com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs.VehicleDocumentActivity
import kotlinx.android.synthetic.main.sign_up_activity.*
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The activity is its own TextWatcher, attached only to phone_editText, so its three text
 * callbacks always concern the phone field.
 */
class SignUpActivity : BaseActivity(), TextWatcher {

    /**
     * Obtained through ViewModelProvider in onCreate, so it outlives configuration changes; it
     * must be set before getCountriesCitites and handleRegister run.
     */
    internal lateinit var viewModel: SignUpViewModel

    /**
     * Both are lateinit and filled by setUpDagger from generated components; reading either before
     * that call throws.
     */
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations

    /**
     * Label text of the chosen gender item, written by the gender spinner listener;
     * isGenderStringValid turns false only when a selected label is empty.
     */
    private var genderString = ""
    private var isGenderStringValid = true
    /**
     * Base64 JPEG of the chosen photo, written in onActivityResult; while empty, isValidInput
     * fails on its very first check.
     */
    internal var encodedImage: String = ""
    /**
     * Form values read by isValidInput; each starts empty and fails its check until something sets
     * it.
     */
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var password: String = ""
    var passwordConfrimation: String = ""
    var gender: String = ""
    var phone_number: String = ""
    var countrycode: String = ""
    private var errorMessage = ""
    var terms = 1
    var selectedCountry = ""
    var selectedCity = ""
    /**
     * An empty selectedCityId means no city is chosen, which isValidInput rejects.
     */
    var selectedCityId = ""

    /**
     * Minimum lengths used by isValidInput: a first or last name needs 3 characters, so "Al" fails
     * and "Ali" passes, and a password needs 6, so "abc12" fails.
     */
    private val userNameMinCharacterLength: Int = 3
    private val phoneCharLength: Int = 10
    private val passwordCharLength: Int = 6

    /**
     * Shared by the camera icon and the terms text, so a tap on either within 500 ms of the last
     * accepted tap on either is ignored.
     */
    private var mLastClickTime: Long = 0

    /************************** Lifecycle Callbacks **************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sign_up_activity)
        countries_spinner.setTitle(getString(R.string.choose_country))
        countries_spinner.setPositiveButton(getString(R.string.cancel))
        cities_spinner.setTitle(getString(R.string.choose_city))
        cities_spinner.setPositiveButton(getString(R.string.cancel))
        setSupportActionBar(toolbar)
        setUpStatusBar()
        setUpBackBtn()
        // Must run before getCountriesCitites, which reads connection and uiOperations.
        setUpDagger()
        viewModel = ViewModelProvider(this).get(SignUpViewModel::class.java)

        setUpPasswordEditText()
        setUpPasswordConfirmationEditText()
        // Starts the first network request; its loading, success and error states all arrive
        // through processResponse.
        getCountriesCitites()
        handleRegister()
        handleImagePicker()
        initSpinner()
        setUpPhoneEditText()
        setUpTermsTxt()
        // The EditText on which we will get the result of CountryCodePicker
        ccp.registerCarrierNumberEditText(phone_editText)
    }

    /************************** Helpers *******************************/
    private fun getCountriesCitites() {
        if (connection.isInternetAvailable(this)) {
            // The LiveData is observed with this activity as owner, so each Resource reaches
            // processResponse only while the screen is at least started.
            val result = viewModel.getCountriesCities(this)
            result.observe(this, Observer {
                processResponse(it)
            })
        } else {
            // Hides any dialog that may be showing; this class does not retry the request, so the
            // country spinner keeps no adapter.
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Country names are added in the same order as data, so spinner position i matches data[i]; a
     * country with a null name throws here. The listener receives the names, the source list and
     * the start position 0.
     */
    fun showCountriesCitiesData(data: List<CountriesCitiesModel>) {
        var position = 0
        val countries = ArrayList<String>()
        for (country in data) {
            countries.add(country.name!!)
        }
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countries)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        countries_spinner.adapter = adapter
        countries_spinner.onItemSelectedListener = CountriesItemSelectedListener(this, countries, position, data)
    }

    private fun setUpStatusBar() {
        /************************* Change StatusBar Color *********************************/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag draws dark icons, which stay visible on the white bar set
            // next; both need API 23 or later.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        // finish after super is a no-op once super has already finished the activity, but keeps
        // the screen closing either way.
        super.onBackPressed()
        finish()
    }

    private fun setUpDagger() {
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
    }

    /**
     * Fills the gender spinner from the R.array.Genders resource, one row per array entry.
     */
    private fun initSpinner() {
        /*************** Genders Spinner ********************************/
        val staticAdapter = ArrayAdapter.createFromResource(
            this, R.array.Genders, android.R.layout.simple_list_item_1
        )
        gender_spinner.adapter = staticAdapter
        gender_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                // p0 is the spinner and p2 the chosen position; the item's text becomes
                // genderString.
                genderString = p0!!.getItemAtPosition(p2).toString()
                isGenderStringValid = genderString.isNotEmpty()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }
        // Preselects the first entry with no animation.
        gender_spinner.setSelection(0, false)
    }

    private fun handleImagePicker() {
        camera_icon.setOnClickListener {
            // Double-tap guard: an accepted tap at elapsed time 10000 ms blocks a tap at 10300
            // (300 < 500) but lets one at 10600 through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            ImagePicker.with(this)
                .crop()                    //Crop image(Optional)
                .compress(1024)            //Final image size will be less than 1 MB(Optional)
                .maxResultSize(
                    1080,
                    1080
                )    //Final image resolution will be less than 1080 x 1080(Optional)
                .start()
        }
    }

    /**
     * Any RESULT_OK result is handled as a picked image whatever the requestCode; the terms screen
     * is opened without asking for a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            val fileUri = data?.data
            // Shows the picked image right away, before it is decoded and encoded below.
            user_image.setImageURI(fileUri)
            // The URI is turned into a file path so BitmapFactory can decode the file from disk.
            val filePath: String? = FileUtil.getFilePath(this, fileUri)
            val bmp = BitmapFactory.decodeFile(filePath)
            val myFile = File(filePath!!)
            val baos = ByteArrayOutputStream()
            // Re-encodes the bitmap as JPEG at quality 50, shrinking it further before Base64
            // encoding.
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos)
            val b: ByteArray = baos.toByteArray()
            // NO_WRAP gives one line of Base64 with no line breaks, and a non-empty result
            // satisfies the photo check in isValidInput.
            encodedImage = Base64.encodeToString(b, Base64.NO_WRAP)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // The picker's own error text is shown as-is; a cancelled pick matches neither branch
            // and leaves encodedImage unchanged.
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleRegister() {
        // The listener gets this activity, and so can reach its public fields, isValidInput and
        // processResponse.
        register_button.setOnClickListener(RegisterClickListener(this))
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees only one toast
     * per call: photo, first name, last name, email, password length, password match, gender,
     * country code, city, then phone.
     */
    fun isValidInput(): Boolean {
        when {
            encodedImage.isEmpty() -> {
                uiOperations.renderToast(this, R.string.photo_validate)
                return false
            }
            firstName.isEmpty() || firstName.length < userNameMinCharacterLength -> {
                uiOperations.renderToast(this, R.string.first_name_validate)
                return false
            }
            lastName.isEmpty() || lastName.length < userNameMinCharacterLength -> {
                uiOperations.renderToast(this, R.string.last_name_validate)
                return false
            }
            email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                uiOperations.renderToast(this, R.string.enter_valid_email)
                return false
            }
            password.isEmpty() || password.length < passwordCharLength -> {
                uiOperations.renderToast(this, R.string.password_validate)
                return false
            }
            // Plain string comparison, so "Secret1" and "secret1" count as a mismatch.
            password != passwordConfrimation -> {
                uiOperations.renderToast(this, R.string.password_not_match)
                return false
            }
            gender.isEmpty() -> {
                uiOperations.renderToast(this, R.string.gender_validate)
                return false
            }
            countrycode.isEmpty() -> {
                uiOperations.renderToast(this, R.string.country_code_validate)
                return false
            }
            selectedCityId.isEmpty() -> {
                uiOperations.renderToast(this, R.string.select_city)
                return false
            }
            // ccp validates the full number, country code included, against the digits typed in
            // phone_editText, which onCreate registered with it.
            phone_number.isEmpty() ||  !ccp.isValidFullNumber ->{
                uiOperations.renderToast(this, R.string.phone_validate)
                return false
            }
            else -> return true
        }
    }


    /**
     * A null response throws at once; LOADING shows the dialog, SUCCESS and ERROR both end with it
     * hidden.
     */
    fun processResponse(response: Resource<*>?) {

        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    /**
     * Hides the dialog first so it closes whatever the data type; data that is neither a
     * RegisterResponse nor a List only closes the dialog.
     */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is RegisterResponse) {
            if (data.status == "success") {
                // The notification subscription uses the id as text and happens before the null
                // checks below.
                data.data?.id.toString().subscribeUserNotification()
                // Saving and navigation happen only when authorization, name, phone country code,
                // phone number, thumbnail and id are all non-null; if any is null the method
                // returns silently and the user stays on this screen.
                data.data?.authorization?.let { authToken ->
                    data.data?.name?.let { name ->
                        data.data?.phoneCountryCode?.let { phoneCountryCode ->
                            data.data?.phoneNumber?.let { phoneNumber ->
                                data.data?.pictureThumb?.let { picture ->
                                    data.data?.id?.let { id ->
                                        viewModel.saveUserData(
                                            this,
                                            authToken,
                                            name,
                                            phoneCountryCode,
                                            phoneNumber,
                                            data.data!!.picture!!,
                                            data.data!!.id!!.toString(),
                                            city_id = data.data?.cityId.toString(),
                                            1
                                        )
                                        navigateToVDocs()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (data is List<*>) {
            // Only the outer type is checked; the elements are assumed to be CountriesCitiesModel,
            // so a list of anything else fails when showCountriesCitiesData reads a name.
            @Suppress("UNCHECKED_CAST")
            showCountriesCitiesData(data as List<CountriesCitiesModel>)
        }
    }

    private fun navigateToVDocs() {
        val intent = Intent(this, VehicleDocumentActivity::class.java)
        startActivity(intent)
        // finishAffinity closes this activity and those below it in the task, so back from the
        // next screen does not return to sign-up.
        finishAffinity()
    }

    /**
     * Tapping near the eye icon swaps it between open and closed and switches the field between
     * visible and masked text; other taps fall through to the EditText.
     */
    private fun setUpPasswordEditText() {
        val drawableOff = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val drawableOn = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val drawableStart = ContextCompat.getDrawable(this, R.drawable.ic_lock_ico)

        password_editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                when (Utils.getCurrentLangUtil(this)) {
                    "en" -> {
                        // English hit zone is measured from the right edge: with right at 1000 and
                        // a 48-pixel icon, any release at rawX 852 or more counts.
                        if (event.rawX >= (password_editText.right - password_editText.compoundDrawables[2].bounds.width() - 100)) {
                            // The current icon is identified by comparing its constantState with
                            // those of freshly loaded eye drawables; if it matches neither,
                            // nothing changes but the touch is still consumed.
                            val constantState = password_editText.compoundDrawables[2].constantState
                            when (constantState) {
                                drawableOff?.constantState -> {
                                    password_editText.setCompoundDrawablesWithIntrinsicBounds(
                                        drawableStart,
                                        null,
                                        drawableOn,
                                        null
                                    )
                                    password_editText.inputType =
                                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    // Moves the cursor back to the end of the text after the input
                                    // type change.
                                    password_editText.setSelection(password_editText.length())
                                }
                                drawableOn?.constantState -> {
                                    password_editText.setCompoundDrawablesWithIntrinsicBounds(
                                        drawableStart,
                                        null,
                                        drawableOff,
                                        null
                                    )
                                    password_editText.inputType =
                                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    password_editText.setSelection(password_editText.length())
                                }
                            }
                            // Returning true consumes the tap so it does not also place the cursor
                            // or open the keyboard.
                            return@setOnTouchListener true
                        }
                    }
                    "ar" -> {
                        // Arabic hit zone is the left side: with left at 40, any release at rawX
                        // 190 or less counts.
                        if (event.rawX <= (password_editText.left + 150)) {
                            // In this branch the eye sits in slot 0 (left) and the lock in slot 2
                            // (right), mirroring the English layout.
                            val constantState = password_editText.compoundDrawables[0].constantState
                            when (constantState) {
                                drawableOff?.constantState -> {
                                    password_editText.setCompoundDrawablesWithIntrinsicBounds(
                                        drawableOn,
                                        null,
                                        drawableStart,
                                        null
                                    )
                                    password_editText.inputType =
                                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    password_editText.setSelection(password_editText.length())
                                }
                                drawableOn?.constantState -> {
                                    password_editText.setCompoundDrawablesWithIntrinsicBounds(
                                        drawableOff,
                                        null,
                                        drawableStart,
                                        null
                                    )
                                    password_editText.inputType =
                                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    password_editText.setSelection(password_editText.length())
                                }
                            }
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            // Returning false lets the EditText handle any tap outside the icon zone normally.
            return@setOnTouchListener false
        }
    }

    /**
     * Same eye toggle as the password field, applied to the confirmation field with the same hit
     * zones and drawable slots.
     */
    private fun setUpPasswordConfirmationEditText() {
        val drawableOff = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val drawableOn = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val drawableStart = ContextCompat.getDrawable(this, R.drawable.ic_lock_ico)

        password_confirmation_editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                when (Utils.getCurrentLangUtil(this)) {
                    "en" -> {
                        when {
                            event.rawX >= (password_confirmation_editText.right - password_confirmation_editText.compoundDrawables[2].bounds.width() - 100) -> {
                                val constantState = password_confirmation_editText.compoundDrawables[2].constantState
                                when (constantState) {
                                    drawableOff?.constantState -> {
                                        password_confirmation_editText.setCompoundDrawablesWithIntrinsicBounds(
                                            drawableStart,
                                            null,
                                            drawableOn,
                                            null
                                        )
                                        password_confirmation_editText.inputType =
                                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                        password_confirmation_editText.setSelection(password_confirmation_editText.length())
                                    }
                                    drawableOn?.constantState -> {
                                        password_confirmation_editText.setCompoundDrawablesWithIntrinsicBounds(
                                            drawableStart,
                                            null,
                                            drawableOff,
                                            null
                                        )
                                        password_confirmation_editText.inputType =
                                            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                                        password_confirmation_editText.setSelection(
                                            password_confirmation_editText.length()
                                        )
                                    }
                                }
                                return@setOnTouchListener true
                            }
                        }
                    }
                    "ar" -> {
                        when {
                            event.rawX <= (password_confirmation_editText.left + 150) -> {
                                val constantState = password_confirmation_editText.compoundDrawables[0].constantState
                                when (constantState) {
                                    drawableOff?.constantState -> {
                                        password_confirmation_editText.setCompoundDrawablesWithIntrinsicBounds(
                                            drawableOn,
                                            null,
                                            drawableStart,
                                            null
                                        )
                                        password_confirmation_editText.inputType =
                                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                        password_confirmation_editText.setSelection(password_confirmation_editText.length())
                                    }
                                    drawableOn?.constantState -> {
                                        password_confirmation_editText.setCompoundDrawablesWithIntrinsicBounds(
                                            drawableOff,
                                            null,
                                            drawableStart,
                                            null
                                        )
                                        password_confirmation_editText.inputType =
                                            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                                        password_confirmation_editText.setSelection(
                                            password_confirmation_editText.length()
                                        )
                                    }
                                }
                                return@setOnTouchListener true
                            }
                        }
                    }
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * A release in the clear-icon zone, right side in English and left in Arabic, empties the
     * phone field.
     */
    private fun setUpPhoneEditText() {
        val drawableOff = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val drawableOn = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val drawableStart = ContextCompat.getDrawable(this, R.drawable.ic_lock_ico)

        phone_editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                when (Utils.getCurrentLangUtil(this)) {
                    "en" -> {
                        when {
                            event.rawX >= (phone_editText.right - phone_editText.compoundDrawables[2].bounds.width() - 100) -> {
                                // Clearing fires onTextChanged with empty text, which removes the
                                // icon again.
                                phone_editText.text?.clear()
                                return@setOnTouchListener true
                            }
                        }
                    }
                    "ar" -> {
                        when {
                            event.rawX <= (phone_editText.left + 150) -> {
                                phone_editText.text?.clear()

                                return@setOnTouchListener true
                            }
                        }
                    }
                }
            }
            return@setOnTouchListener false
        }
        // Registers this activity so onTextChanged can show or hide the clear icon as the phone
        // text changes.
        phone_editText.addTextChangedListener(this)
    }

    /**
     * Uses the same mLastClickTime as the camera icon, so the two taps share one 500 ms guard.
     */
    private fun setUpTermsTxt() {
        termsAndCondition.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            navigateToTerms()
        }
    }

    private fun navigateToTerms() {
        // Started without a result request, so this screen stays below the terms screen and back
        // returns here.
        val intent = Intent(this, TermsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Required by TextWatcher; nothing is needed after a change.
     */
    override fun afterTextChanged(s: Editable?) {
        }

    /**
     * The clear icon is shown only while the field has text, at the side that the touch listener
     * reads: the right in English, and the end, which is the left in right-to-left Arabic.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty text removes every compound drawable, so no clear icon appears on an empty field.
        if (s!!.isEmpty()) {
            phone_editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        } else {
            if (viewModel.getLanguage(this) == "ar") {
                phone_editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable(
                        R.drawable.ic_clear_icon
                    ), null
                )
            } else {
                phone_editText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getDrawable(
                        R.drawable.ic_clear_icon
                    ), null
                )
            }
        }
    }

    /**
     * Required by TextWatcher; nothing is needed before a change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
