/*
 * Shows the signed-in user's profile, lets the user edit and save it, and handles the photo, phone
 * verification and the country and city choice. Every network call returns an observable Resource
 * that goes through processResponse and then validateData, which chooses a handler by the type of
 * the payload. Loading follows a fixed chain: getProfile leads to assignData, which records the
 * saved city id and then calls getCountriesCitites, and the result of that goes to
 * showCountriesCitiesData, which preselects that city. The toolbar label holds the edit state, and
 * the field values are shared between edit, save and validation. All buttons share one 500 ms
 * click guard.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import com.alvilor.handydelivery.common.utils.FileUtil
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.CountriesCitiesModel
import com.alvilor.handydelivery.data.model.profile.GetProfileResponseGetProfileDTO
import com.alvilor.handydelivery.data.model.profile.PostProfileRequest
import com.alvilor.handydelivery.data.model.profile.PostProfileResponsePostProfileDTO
import com.alvilor.handydelivery.data.model.profile.verify_phone.VerifyPhoneResponseVerifyPhoneDTO
import com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity.PhoneVerificationActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity

import kotlinx.android.synthetic.main.profile_activity.*
import kotlinx.android.synthetic.main.profile_activity.view.*

import java.io.ByteArrayOutputStream
import java.io.File

class ProfileActivity:BaseActivity(){
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    /**
     * Holds the time of the last accepted click. All button handlers read and write this one
     * value, so a tap on any button blocks every other button for 500 ms.
     */
    private var mLastClickTime: Long = 0
    private lateinit var viewModel: ProfileViewModel
    /**
     * Holds the Base64 JPEG of a newly picked photo. It is filled only in onActivityResult, and
     * postProfile checks whether it is empty to decide whether the photo goes into the request.
     */
    private var encodedImage: String = ""
    var name: String = ""
    var lastName: String = ""
    var fullName: String = ""
    var email: String = ""
    var gender: String = ""
    var phone_number: String = ""
    var countrycode: String = ""
    var job_title: String = ""
    var profile_image: String = ""
    var properties: String = ""
    /**
     * Holds the label of the last gender spinner row the listener reported. postProfile maps the
     * localized male or female label to "male" or "female"; any other label is sent as it is.
     */
    private var genderString: String = ""
    /**
     * Starts true, and the spinner listener resets it to whether the reported label is non-empty.
     */
    private var isGenderStringValid = true
    /**
     * This is the minimum length that isValidInput applies to fullName, which is the first name
     * and last name joined without a space.
     */
    private val userNameMinCharacterLength = 3
    private val phoneCharLength = 10
    var authorization: String = ""
    var chatAvatar: String = ""
    var chatName: String = ""
    var selectedCountry: String = ""
    var selectedCity: String = ""
    /**
     * Holds the city id sent with a save. assignData first sets it from the profile, or to 0 when
     * the profile has none. After that, the city spinner listener overwrites it whenever a city
     * row is selected.
     */
    var selectedCityId: Int = 0
    /**
     * Holds the indices, in countriesCitiesList, of the country and city that match
     * selectedCityId. They are worked out in showCountriesCitiesData and stay 0 when no city
     * matches.
     */
    var selectedCityPosition:Int = 0
    var selectedCountryPosition:Int = 0

    companion object {
        fun newInstance(): ProfileActivity {
            return ProfileActivity()
        }
    }

    /**
     * Holds the last country and city list the server returned. Each country carries its own
     * cities, and a city row is indexed within its country.
     */
    var countriesCitiesList: List<CountriesCitiesModel> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before getProfile, because getProfile and every other network call first
        // ask connection whether the device is online.
        setUpDagger()
        setContentView(R.layout.profile_activity)
        countries_spinner.setTitle(getString(R.string.choose_country))
        countries_spinner.setPositiveButton(getString(R.string.cancel))
        cities_spinner.setTitle(getString(R.string.choose_city))
        cities_spinner.setPositiveButton(getString(R.string.cancel))
        setSupportActionBar(toolbar)
        setUpStatusBar()
        setUpBackBtn()
        toolbarTittle?.text = getString(R.string.profile)
        toolbar.editTxt.visibility = View.VISIBLE
        // The view model must exist before getProfile, because that call reads the authorization
        // token through it.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        initSpinner()
        setUpCountryCode()
        getProfile()
        handleEditBtn()
        handleVDocsChangeBtn()
        handleBankAccountChangeBtn()
        handlePersonalDocsChangeBtn()
        handleVerifyPhoneBtn()
    }

    private fun setUpDagger() {
        val componentConnection = DaggerConnectionCheckComponent.create()
        connection = componentConnection.connection
        val componentUIOperations = DaggerUiOperationsComponent.create()
        uiOperations = componentUIOperations.uiOperations

    }

    /**
     * The dark status bar icons and white status bar color are applied only on API 23 and above,
     * since the light status bar flag exists only there.
     */
    private fun setUpStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        toolbar.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Instead of only returning, back always opens HomeActivity and closes this screen. The
     * toolbar back arrow goes through the same path.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun setUpCountryCode() {
        // Links the phone field to the country code picker. The picker's formattedFullNumber,
        // selectedCountryCode and isValidFullNumber are read later from what is typed there.
        ccp_profile.registerCarrierNumberEditText(phone_editText_profile)
    }

    /**
     * Fills the gender spinner from the Genders string array and records every reported row in
     * genderString.
     */
    private fun initSpinner() {
        val values = arrayOf("Gender", "male", "female")
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.Genders,
            android.R.layout.simple_list_item_1
        )
        gender_spinner_profile.isClickable = false
        gender_spinner_profile.adapter = adapter
        gender_spinner_profile.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>, view: View?, spinnerPosition: Int,
                id: Long
            ) {
                // The stored value is the displayed label, not a code. postProfile translates it
                // back.
                genderString = parent.getItemAtPosition(spinnerPosition).toString()
                isGenderStringValid = genderString.isNotEmpty()

            }
        }
        // Selecting row 0 without animation gives genderString a starting value even if the user
        // never touches the spinner.
        gender_spinner_profile.setSelection(0, false)
    }
    /*Api call for getting profile*/
    private fun getProfile() {
        // Reads the token and observes the profile request. Every emitted state, whether loading,
        // success or error, goes to processResponse. When the device is offline, the loading
        // dialog is hidden, a toast is shown and no request is made.
        if (connection.isInternetAvailable(this)) {
            authorization = viewModel.getAuthorizationFromRepo(this).toString()
            authorization.let {
                viewModel.getProfileResponseFromRepo(
                    it, this)
                    .observe(this, Observer { result ->
                        processResponse(result)
                    })
            }
        } else {
            Utils.hideLoadingDialog()
            this.let {
                uiOperations.renderToast(
                    it,
                    R.string.No_Internet_Connection
                )
            }
        }
    }
/*Processing viewmodel response*/
    private fun processResponse(response: Resource<Any>?) {
        // LOADING shows the shared loading dialog. SUCCESS passes the payload on to validateData.
        // ERROR hides the dialog and hands the error to handleErrorState. A null response throws
        // here.
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                this.handleErrorState(
                    uiOperations,
                    response.error!!
                )
            }
        }
    }
/*Handling response data depending on its DTO type*/
    private fun validateData(data: Any?) {
        // Hides the dialog once for every payload type, then dispatches by class. Profile payloads
        // are acted on only when their status is "success", and any other type is ignored.
        Utils.hideLoadingDialog()
        when (data) {
            is GetProfileResponseGetProfileDTO -> {
                if (data.status.equals("success")) {
                    assignData(data)
                }
            }
            is PostProfileResponsePostProfileDTO ->{
                if(data.status.equals("success")){
                    disableEdit()
                    // After a successful save, the edit mode is closed and the new city id is
                    // stored. Then the profile is fetched again, so the fields, the picture and
                    // the city spinners are rebuilt from the server's copy.
                    viewModel.saveUserCityId(this, data.data!!.cityId.toString())
                    /*rerender profile*/
                    getProfile()
                   viewModel.saveProfileChangeStatus(this)
                }
            }
            is VerifyPhoneResponseVerifyPhoneDTO ->{
            // Opens the code-entry screen only when success is exactly true. Otherwise it shows
            // the server message, if one is present.
            if(!(data.success == null) && data.success==true){
                navigateToVerifyPhone()
            }else if(data.message != null && data.message?.isNotEmpty()!!){
                uiOperations.renderToastGivenString(
                    this,
                    data.message.toString()
                )
            }
            }
            is List<*> ->{
                // The countries response is the only list payload handled, and it is cast to
                // CountriesCitiesModel without a check.
                showCountriesCitiesData(data as List<CountriesCitiesModel>)
            }
        }
    }
/*Showing profile data in fields*/
    private fun assignData(data: GetProfileResponseGetProfileDTO) {
        // Each field is written only when the server value is non-empty, so an empty value leaves
        // whatever the view already shows. The picture and full name are also saved locally and
        // kept as the chat avatar and chat name.
        if (!data.data?.picture.isNullOrEmpty()) {
            Glide.with(this).load(data.data?.picture).into(user_image_profile)
            data.data?.picture?.let { viewModel.saveProfileImage(this, it) }
            chatAvatar = data.data?.picture.toString()
        }
        if (!data.data?.fullName.isNullOrEmpty()) {
            yourName_editText_profile.setText(data.data?.fullName)
            data.data?.fullName?.let { viewModel.saveUserName(this, it) }
            chatName = data.data?.fullName.toString()

        }
        // The chat user is updated after the name and picture checks, so a missing picture or name
        // sends the earlier chatAvatar or chatName, which starts as "".
        val userId = viewModel.getUserId(this)
        if(userId!=null){
            viewModel.updateChatUser(
                userId,
                chatName,
                chatAvatar
            )
        }
        if (!data.data?.email.isNullOrEmpty()) {
            email_editText_profile.setText(data.data?.email)
        }
        // Picks a gender spinner row from the server value. "male" and any unknown value select
        // row 0, and "female" selects row 1.
        if (!data.data?.gender.isNullOrEmpty()) {
            when (data.data?.gender) {
                "male" -> gender_spinner_profile.setSelection(0, true)
                "female" -> gender_spinner_profile.setSelection(1, true)
                else -> gender_spinner_profile.setSelection(0, true)
            }
        }
        // Writes the phone text twice. First it writes "+<code> <number>", for example "+20
        // 1001234567". Then it sets the picker's country from the numeric code and replaces the
        // text with the picker's formattedFullNumber. A code that is not numeric makes toInt
        // throw.
        if (!data.data?.phoneCountryCode.isNullOrEmpty() && !data.data?.phoneNumber.isNullOrEmpty()) {
            phone_editText_profile.setText("+"+
                data.data?.phoneCountryCode + " " + data.data?.phoneNumber
            )
            // The number is also saved locally as a separate code and number, but only when both
            // parts are present.
            ccp_profile.setCountryForPhoneCode(data.data?.phoneCountryCode?.toInt()!!)
            phone_editText_profile.setText(ccp_profile.formattedFullNumber.toString())
            data.data?.phoneNumber?.let {
                data.data?.phoneCountryCode?.let { it1 ->
                    viewModel.saveFullPhoneNumber(
                        this,
                        it1,
                        it
                    )
                }
            }
        }

        // A null phoneVerified leaves the verify button as it was. The value true hides the button
        // but keeps its space, and false shows it.
        if(!(data.data?.phoneVerified == null)) {
            if (data.data?.phoneVerified == true) {
                verify_phone_profle.visibility = View.INVISIBLE
            }else if(data.data?.phoneVerified == false){
                verify_phone_profle.visibility = View.VISIBLE
            }
        }
        /*city to preselect once countries and cities are loaded*/
        selectedCityId = data.data!!.cityId ?: 0

        /*disable spinner on first load*/

        countries_spinner.setEnabled(false)
        // Both spinners stay locked outside edit mode. Fetching the countries here means they load
        // only after selectedCityId is known, which the preselection in showCountriesCitiesData
        // needs.
        cities_spinner.setEnabled(false)
        /*Api call for getting countries and cities*/
        getCountriesCitites()
    }

    /**
     * The toolbar label holds the mode. When it reads edit, a tap enters edit mode and the label
     * turns to save. When it reads save, a tap posts the profile, and the label goes back to edit
     * only after a successful save, through disableEdit.
     */
    private fun handleEditBtn() {
        toolbar.editTxt.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            // The label is compared with localized strings, so any other text makes the tap do
            // nothing.
            if (toolbar.editTxt.text == resources.getString(R.string.edit)) {
                enableEdit()
            } else if (toolbar.editTxt.text == resources.getString(R.string.save)) {
                postProfile()
            }
        }

    }

    /**
     * Unlocks the editable fields, the spinners and the camera icon, and hides the document,
     * payment and verify sections while editing.
     */
    private fun enableEdit() {
        phone_view.visibility = View.VISIBLE
        email_view.visibility = View.VISIBLE
        name_view.visibility = View.VISIBLE
        toolbar.editTxt.text = resources.getString(R.string.save)
        toolbar.editTxt.setTextColor(ContextCompat.getColor(this, R.color.status_yellow))
        yourName_editText_profile.isEnabled = true
        email_editText_profile.isEnabled = true
        gender_spinner_profile.isEnabled = true
        phone_editText_profile.isEnabled = true
        ccp_profile.visibility = View.VISIBLE
        // Replaces the shown full number with the part after the country code, because the code is
        // now chosen in the visible picker.
        phone_editText_profile.setText(formatPhoneNumber())
        verify_phone_profle.visibility = View.GONE
        /*Document objects visibility*/
        vehicleDocuments.visibility = View.GONE
        change_vDocs_profle.visibility = View.GONE
        personalDocuments.visibility = View.GONE
        change_personalDocs_profle.visibility = View.GONE
        paymentAccount.visibility = View.GONE
        change_paymentAccount_profle.visibility = View.GONE
        camera_icon_profile.isEnabled = true
        // The photo click listener is attached only here, so the camera icon opens the picker only
        // after edit mode has been entered at least once.
        handleImagePicker()
        countries_spinner.setEnabled(true)
        cities_spinner.setEnabled(true)


    }
    /**
     * Returns the screen to read-only mode after a successful save, which is the reverse of
     * enableEdit.
     */
    private fun disableEdit(){
        phone_view.visibility = View.INVISIBLE
        email_view.visibility = View.INVISIBLE
        name_view.visibility = View.INVISIBLE
        toolbar.editTxt.text = resources.getString(R.string.edit)
        toolbar.editTxt.setTextColor(ContextCompat.getColor(this, R.color.redButtoncolor))
        yourName_editText_profile.isEnabled = false
        email_editText_profile.isEnabled = false
        gender_spinner_profile.isEnabled = false
        phone_editText_profile.isEnabled = false
        ccp_profile.visibility = View.GONE
        // Uses the countrycode and phone_number that postProfile stored for the save that just
        // succeeded. The getProfile call that follows overwrites this with the server's formatted
        // number.
        phone_editText_profile.setText("+"+countrycode+" "+phone_number)
        verify_phone_profle.visibility = View.VISIBLE
        /*Document objects visibility*/
        vehicleDocuments.visibility = View.VISIBLE
        change_vDocs_profle.visibility = View.VISIBLE
        personalDocuments.visibility = View.VISIBLE
        change_personalDocs_profle.visibility = View.VISIBLE
        paymentAccount.visibility = View.VISIBLE
        change_paymentAccount_profle.visibility = View.VISIBLE
        camera_icon_profile.isEnabled = false

        /*disable spinners*/
        countries_spinner.setEnabled(false)
        cities_spinner.setEnabled(false)

    }
    /**
     * Returns the text that follows the first occurrence of the picker's country code. For
     * example, "+20 100 123 4567" with code "20" gives " 100 123 4567", keeping the leading space.
     * An empty field gives "".
     */
    private fun formatPhoneNumber():String{
        var phoneNumber = ""
        val profilePhoneString = phone_editText_profile.text.toString()
        Log.e("codeeeeee",ccp_profile.selectedCountryCode.toString())
        phoneNumber = if (profilePhoneString.isNotEmpty()) {
            val startPosition = profilePhoneString.indexOf(ccp_profile.selectedCountryCode)
            val endPosition = startPosition + (ccp_profile.selectedCountryCode).length
            profilePhoneString.substring(endPosition)
        } else ""
        return phoneNumber

    }
    /**
     * Splits the name field at the first space. For example, "Anna Maria Lee" gives name "Anna"
     * and lastName "Maria Lee". A leading space, as in " Anna", gives name "Anna" and an empty
     * lastName, and a name with no space goes entirely into name.
     */
    private fun formatName() {
        val profileNameString = yourName_editText_profile.text.toString()
        val delimiter= " "
        var startPosition = profileNameString.indexOf(delimiter)
        if(startPosition!=-1){
            if(startPosition!=0) {
                name = profileNameString.substring(0, startPosition)
                val endPosition=startPosition+delimiter.length
                lastName = profileNameString.substring(endPosition)
            }else{
                startPosition+=delimiter.length
                name = profileNameString.substring(startPosition)
                lastName=""
            }
        }else{
            name=profileNameString
            lastName=""
        }
        // fullName joins the parts without a space, so "Al B" becomes "AlB", which has length 3.
        // Only isValidInput uses this value.
        fullName= name+lastName
    }
    /**
     * Opens the image picker on the camera icon, behind the shared 500 ms click guard.
     */
    private fun handleImagePicker() {
        camera_icon_profile.setOnClickListener {

            if(SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
        // Asks the picker for a cropped image of at most 1080 by 1080 pixels and about 1024 KB.
        // The result arrives in onActivityResult.
        ImagePicker.with(this)
            .crop() //Crop image(Optional)
            .compress(1024) //Final image size will be less than 1 MB(Optional)
            .maxResultSize(1080, 1080)  //Final image resolution will be less than 1080 x 1080(Optional)
            .start()
        }
    }

    /**
     * Any RESULT_OK is treated as a picked image, whatever the requestCode is. The image is shown
     * at once from its Uri, then read back from its file path for encoding.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==Activity.RESULT_OK) {
            val uri: Uri? = data?.data
            user_image_profile.setImageURI(uri)
            var path = FileUtil.getFilePath(this, uri)
            // Decodes the file at full size. The 1080-pixel cap set in handleImagePicker keeps
            // this bitmap bounded.
            var bitmap = BitmapFactory.decodeFile(path)
            var imageFile = File(path!!)
            val bos = ByteArrayOutputStream()
            // Encodes the image again as a JPEG at quality 50 to shrink the upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
            val bb = bos.toByteArray()
            // NO_WRAP keeps the Base64 text on a single line, without inserted newlines, so it can
            // be sent as a single request field.
            encodedImage = Base64.encodeToString(bb, Base64.NO_WRAP)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }

        /**
         * Collects every field into a PostProfileRequest and, if validation passes, posts it with
         * the stored authorization token. The response goes through processResponse, like the
         * other calls. When the device is offline, a toast is shown and nothing is sent.
         */
        private fun postProfile(){
        if (connection.isInternetAvailable(this)) {
        formatName()
        email=email_editText_profile.text.toString()
        // These values are stored in fields and not in locals, because isValidInput and
        // disableEdit read them after this method returns.
        countrycode= ccp_profile.selectedCountryCode.toString()
        phone_number=phone_editText_profile.text.toString()
        gender=""
        // Maps the localized spinner label back to the "male" or "female" value the server
        // receives. Any other label is sent unchanged.
        if(isGenderStringValid){
            gender=genderString
            if(gender==resources.getString(R.string.male)) gender="male"
            else if(gender==resources.getString((R.string.female))) gender="female"
        }
        var postProfileRequest=PostProfileRequest()

        // Without a new photo, the request is filled field by field and the image field is left
        // untouched. With a photo, the constructor is used, and its positional order must match
        // PostProfileRequest: name, last name, email, code, number, job title, image, properties,
        // gender, language, city id.
        if(encodedImage.isEmpty()){
            postProfileRequest.name = name
            postProfileRequest.last_name = lastName
            postProfileRequest.email = email
            postProfileRequest.phone_country_code = countrycode
            postProfileRequest.phone_number = phone_number.replace(" ","")
            postProfileRequest.job_title = job_title
            postProfileRequest.properties = "test"
            postProfileRequest.name = name
            postProfileRequest.gender = gender
            postProfileRequest. lang = Utils.getCurrentLangUtil(this)
            postProfileRequest.city_id = selectedCityId
        }else{
            // Spaces are removed from the phone number in both branches, so "100 123 4567" is sent
            // as "1001234567".
            postProfileRequest = PostProfileRequest(
                name,
                lastName,
                email,
                countrycode,
                phone_number.replace(" ",""),
                job_title,
                encodedImage,"test",
                gender,
                Utils.getCurrentLangUtil(this),
                selectedCityId
            )
        }
        // The request is built before validation, but it is sent only when every check passes. A
        // failed check shows its own toast and sends nothing.
        if (isValidInput()) {
            viewModel.postProfileResponse(authorization,postProfileRequest, this).observe(this, Observer { result ->
                processResponse(result)
            })
        }
    } else {
        Utils.hideLoadingDialog()
        this.let { uiOperations.renderToast(it, R.string.No_Internet_Connection) }
    }
}
    /**
     * Runs the checks in this order and stops at the first one that fails, showing that check's
     * message: name length, email presence and format, gender, country code, then phone. The first
     * message shown is the one for the earliest failing field.
     */
    private fun isValidInput(): Boolean {
        when {
            //name
            fullName.isEmpty() -> {
                uiOperations.renderToast(this, R.string.name_validate)
                return false
            }
            // The length is measured on the joined name, so "Al" (2) fails while "Al B" (3)
            // passes.
            fullName.isNotEmpty() && fullName.length < userNameMinCharacterLength -> {
                uiOperations.renderToast(this, R.string.name_validate)
                return false
            }
            //email
            email.isEmpty() -> {
                uiOperations.renderToast(this, R.string.enter_valid_email)
                return false
            }
            email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                uiOperations.renderToast(this, R.string.enter_valid_email)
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
            //phone number
            phone_number.isEmpty() || !ccp_profile.isValidFullNumber -> {
                // The phone check relies on the picker's own judgement of the full number in the
                // linked field, not on the phone_number string alone.
                uiOperations.renderToast(this, R.string.phone_validate)
                return false
            }

        }
        return true
    }
    /**
     * Opens the vehicle documents screen behind the shared click guard. This screen stays open
     * underneath.
     */
    private fun handleVDocsChangeBtn(){
        change_vDocs_profle.setOnClickListener {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()


                navigateToChangeVDocs()


        }
    }
    /**
     * Opens the payment account screen behind the shared click guard.
     */
    private fun handleBankAccountChangeBtn(){
        change_paymentAccount_profle.setOnClickListener {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()


            navigateToChangeBankAccount()


        }
    }
    /**
     * Opens the personal documents screen behind the shared click guard.
     */
    private fun handlePersonalDocsChangeBtn(){
        change_personalDocs_profle.setOnClickListener {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()


            navigateToChangePersonalDocs()


        }
    }
    /**
     * Starts a verification request only when the phone field shows text. Whether the code screen
     * opens then depends on the server's success flag, in validateData.
     */
    private fun handleVerifyPhoneBtn(){
        verify_phone_profle.setOnClickListener {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            if(phone_editText_profile.text.toString().isNotEmpty()){
                verifyPhone()
            }

        }
    }
    /**
     * Passes the phone text exactly as shown, including its formatting, under the "phone" key,
     * then closes this screen. With an empty field nothing happens.
     */
    private fun navigateToVerifyPhone(){
        val phoneVerificationIntent = Intent(this, PhoneVerificationActivity::class.java)
        if(phone_editText_profile.text.toString().isNotEmpty()){
            phoneVerificationIntent.putExtra("phone", phone_editText_profile.text.toString())
            startActivity(phoneVerificationIntent)
            finish()
        }
    }

        private fun navigateToChangeVDocs() {

            startActivity(
                Intent(
                    this,
                    VehicleDocumentProfileActivity::class.java
                )
            )
        }

    private fun navigateToChangeBankAccount() {
        startActivity(
            Intent(
                this,
                BankAccountProfileActivity::class.java
            )
        )
    }
    private fun navigateToChangePersonalDocs() {
        startActivity(
            Intent(
                this,
                PersonalDocumentProfileActivity::class.java
            )
        )
    }
    /*Api call for verifying phone number*/
    private fun verifyPhone(){
        // Works like getProfile: it reads the token again, observes the request and sends each
        // state to processResponse.
        if (connection.isInternetAvailable(this)) {
            authorization = viewModel.getAuthorizationFromRepo(this).toString()
            authorization.let {
                viewModel.getVerifyPhoneResponseFromRepo(
                    it, this)
                    .observe(this, Observer { result ->
                        processResponse(result)
                    })
            }
        } else {
            Utils.hideLoadingDialog()
            this.let {
                uiOperations.renderToast(
                    it,
                    R.string.No_Internet_Connection
                )
            }
        }
    }
    /**
     * Needs no token. The list that comes back is caught by the List branch of validateData.
     */
    private fun getCountriesCitites() {
        if (connection.isInternetAvailable(this)) {
            viewModel.getCountriesCities(this).observe(this, Observer { result ->
                processResponse(result)
            })
        } else {
            Utils.hideLoadingDialog()
            this.let {
                uiOperations.renderToast(
                    it,
                    R.string.No_Internet_Connection
                )
            }
        }
    }
    /**
     * Fills the countries spinner and links each country selection to a freshly built cities
     * spinner, then selects the country and city that match selectedCityId.
     */
    fun showCountriesCitiesData(data: List<CountriesCitiesModel>) {
         countriesCitiesList = data

        var countries = ArrayList<String>()
        var cityId = 0
        for (country in data){
            countries.add(country.name!!)
        }

        val dataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, countries)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        countries_spinner.adapter = dataAdapter
        countries_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedCountry = countries[position]
                // Every country change replaces the cities adapter and listener, so city positions
                // always refer to the selected country's list. For a country other than the saved
                // one, the cities spinner shows its first entry.
                val countryCities = data[position].cities!!
                val cityNames = ArrayList<String>()
                for (city in countryCities) {
                    cityNames.add(city.name!!)
                }
                val citiesAdapter = ArrayAdapter(this@ProfileActivity, android.R.layout.simple_spinner_item, cityNames)
                citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                cities_spinner.adapter = citiesAdapter
                // This listener keeps selectedCityId in step with what the spinner shows, so a
                // save sends the city currently visible.
                cities_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(cityParent: AdapterView<*>?, cityView: View?, cityPosition: Int, cityRowId: Long) {
                        selectedCity = cityNames[cityPosition]
                        cityId = countryCities[cityPosition].id!!
                        selectedCityId = cityId
                    }

                    override fun onNothingSelected(cityParent: AdapterView<*>?) {
                    }
                }
                /*preselect the saved city inside the saved country*/
                if (position == selectedCountryPosition) {
                    // Restores the saved city only inside the saved country. Choosing a different
                    // country leaves the city at its default row.
                    cities_spinner.setSelection(selectedCityPosition)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        /*setting selected country and city*/

        for (i in 0 until countriesCitiesList.size){
            // Searches every country for the city whose id equals selectedCityId. The break ends
            // only the inner loop, so the search goes on through the later countries. When nothing
            // matches, both positions keep their previous values, which start at 0.
            for (j in 0 until countriesCitiesList[i].cities!!.size){
                val cityIdfromApi = countriesCitiesList[i].cities!!.get(j).id
                if(cityIdfromApi!=null && cityIdfromApi == selectedCityId){
                    selectedCityPosition = j
                    selectedCountryPosition = i
                    break
                }
            }
        }
            // Selecting the country here sets off the listener above, which builds the cities and
            // then selects selectedCityPosition.
            countries_spinner.setSelection(selectedCountryPosition)

    }


}
