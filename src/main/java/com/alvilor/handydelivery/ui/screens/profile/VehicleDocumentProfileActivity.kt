/*
 * Shows and edits a driver's vehicle details and five vehicle document photos on one screen. On
 * creation it fetches the saved vehicle text fields and the list of uploaded photos through the
 * view model, and both results pass through processResponse to fill the inputs and check icons.
 * Tapping a document icon opens a dialog that records which icon (checkViewId) and which form key
 * (imageKey) are active. After the picker returns, the dialog's button is rebound so its next tap
 * uploads the file as multipart with a _method of PUT and marks that document done. The continue
 * button validates the four text inputs and sends them, closing the screen on success, and every
 * button shares one 500 ms tap debounce through mLastClickTime.
 */
package com.alvilor.handydelivery.ui.screens.profile

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.textfield.TextInputEditText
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
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_data_profile.VehicleDataProfileResponseVehicleDataProfileDTO
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO

import java.io.ByteArrayOutputStream
import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Part.Companion.createFormData
import okhttp3.RequestBody.Companion.asRequestBody

class VehicleDocumentProfileActivity : BaseActivity() {

    private lateinit var viewModel: VehicleDocsProfileViewModel

    /**
     * Set in setUpDagger, which onCreate runs before any handler or request reads it; as a
     * lateinit property, reading it before that throws.
     */
    lateinit var uiOperations: UiOperations

    lateinit var connection: ConnectionCheck

    /**
     * Rebuilt on each icon tap by imageUploadDialog, so onActivityResult and handleUpload always
     * work on the most recently opened dialog.
     */
    private lateinit var mDialogView: View

    /**
     * Dismissed only after a successful upload, in validateImagUploadData.
     */
    private lateinit var mAlertDialog: AlertDialog

    /**
     * Id of the icon that opened the current dialog; validateImagUploadData reads it to decide
     * which check icon to reveal, and it is 0 until the first dialog opens.
     */
    private var checkViewId = 0

    /**
     * Shared by every button on the screen, so a tap on one button within 500 ms of an accepted
     * tap on another is also dropped. Example: continue is accepted at 10000 ms, then the
     * registration icon at 10300 ms gives 300 < 500 and is ignored.
     */
    var mLastClickTime = 0L

    /**
     * Refreshed from the edit texts by isValidInput on each continue tap, then copied into the
     * request DTO.
     */
    var v_brand: String = ""
    var v_model: String = ""
    var v_number: String = ""
    var v_code: String = ""

    /**
     * Multipart part name for the pending upload, set per icon in imageUploadDialog and passed to
     * handleUpload when the picker returns.
     */
    private var imageKey: String = ""


    /**
     * Minimum length for brand, model and code; the vehicle number uses vNumberMinCharacterLength
     * instead.
     */
    private val userNameMinCharacterLength = 3

    private val vNumberMinCharacterLength = 4

    companion object{
        fun newInstance(): VehicleDocumentProfileActivity {
            return VehicleDocumentProfileActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the Dagger wiring comes first because later handlers and both fetches
        // call connection and uiOperations, the layout must be set before any findViewById, and
        // the view model must exist before getVehicleData and getVehicleImages start the initial
        // loads.
        setUpDagger()
        setContentView(R.layout.vehicle_docs_profile)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        setUpStatusBar()


        setUpBackBtn()

        val tv = findViewById<TextView>(R.id.toolbarTittle)
        tv?.text = getString(R.string.vehicle_documents)

        // ViewModelProvider keeps the view model across configuration changes, but the two fetches
        // below are started again on every onCreate.
        viewModel =
            ViewModelProvider(this).get(VehicleDocsProfileViewModel::class.java)

        //Image upload event handle
        setUpVRegestraion()

        setUpVInsurance()

        setUpVFrontView()

        setUpVBackView()

        setUpVInsideView()

        //Check the validation and api call
        handleContinueBtn()

        // Both initial loads run together and share processResponse; validateData tells them apart
        // by DTO type, so their order of arrival does not matter.
        getVehicleData()

        getVehicleImages()
    }

    private fun setUpDagger() {
        // Both helpers come from components built here with create() rather than by field
        // injection, so they are ready as soon as this method returns.
        connection =
            DaggerConnectionCheckComponent.create().connection
        uiOperations =
            DaggerUiOperationsComponent.create().uiOperations
    }

    private fun setUpStatusBar() {
        // The light status-bar flag darkens the status-bar icons so they stay visible on the white
        // color set below; it needs API 23, so older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The five setUpV* methods differ only in the icon id; each debounced tap passes the icon to
     * imageUploadDialog, whose when block maps that id to dialog text, checkViewId and imageKey.
     */
    private fun setUpVRegestraion() {
        findViewById<ImageView>(R.id.registerationIcon).setOnClickListener {


            // A tap under 500 ms after the last accepted tap on any button is dropped without
            // updating mLastClickTime, so a burst of taps cannot extend the lockout.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)

        }
    }

    private fun setUpVInsurance() {
        findViewById<ImageView>(R.id.insuranceIcon).setOnClickListener {


            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)

        }
    }

    private fun setUpVFrontView() {
        findViewById<ImageView>(R.id.carFrontIcon).setOnClickListener {


            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)

        }
    }

    private fun setUpVBackView() {
        findViewById<ImageView>(R.id.carBackIcon).setOnClickListener {


            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)

        }
    }

    private fun setUpVInsideView() {
        findViewById<ImageView>(R.id.carInsideIcon).setOnClickListener {


            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)

        }
    }

    fun imageUploadDialog(view: View){
        // A new dialog view is inflated on every tap, so the preview and text from an earlier
        // document never carry over.
        mDialogView = LayoutInflater.from(this).inflate(R.layout.image_upload_dialog, null)

        // An id outside the five icons matches no branch, which leaves the default dialog text and
        // the previous checkViewId and imageKey in place.
        when (view.id) {
            R.id.registerationIcon -> {
                //set text first
                mDialogView.findViewById<TextView>(R.id.pleaseAttachText)
                    .text = resources.getString(R.string.attach_registration)

                mDialogView.findViewById<TextView>(R.id.step1)
                    .text = resources.getString(R.string.reg_step_1)

                checkViewId = view.id

                // This string becomes the multipart part name in handleUpload.
                imageKey = "vehicle_registration"
            }

            R.id.insuranceIcon -> {
                //set text first
                mDialogView.findViewById<TextView>(R.id.pleaseAttachText)
                    .text = resources.getString(R.string.attach_insurance)

                mDialogView.findViewById<TextView>(R.id.step1)
                    .text = resources.getString(R.string.insurance_step_1)

                checkViewId = view.id

                imageKey = "vehicle_insurance"

            }
            R.id.carFrontIcon -> {
                //set text first
                mDialogView.findViewById<TextView>(R.id.pleaseAttachText)
                    .text = resources.getString(R.string.attach_front_view)

                mDialogView.findViewById<TextView>(R.id.step1)
                    .text = resources.getString(R.string.front_view_step_1)

                checkViewId = view.id

                imageKey = "car_front_view"

            }
            R.id.carBackIcon -> {
                //set text first
                mDialogView.findViewById<TextView>(R.id.pleaseAttachText)
                    .text = resources.getString(R.string.attach_back_view)

                mDialogView.findViewById<TextView>(R.id.step1)
                    .text = resources.getString(R.string.back_view_step_1)

                checkViewId = view.id

                imageKey = "car_back_view"


            }
            R.id.carInsideIcon -> {
                //set text first
                mDialogView.findViewById<TextView>(R.id.pleaseAttachText)
                    .text = resources.getString(R.string.attach_inside_view)

                mDialogView.findViewById<TextView>(R.id.step1)
                    .text = resources.getString(R.string.inside_view_step_1)

                checkViewId = view.id

                imageKey = "car_inside_view"

            }

        }
        mAlertDialog = AlertDialog.Builder(this)
            .setView(mDialogView)
            .show()

        //final ui
        mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn).setOnClickListener {
            mDialogView.findViewById<ImageView>(R.id.img_final).visibility =
                View.VISIBLE
            mDialogView.findViewById<ImageView>(R.id.final_camera_icon).visibility =
                View.VISIBLE
            val btn = mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn)
            btn.text = resources.getString(R.string.upload)

            handleImagePicker()

        }


        // Lets the user pick again even after the button has been switched to uploading.
        mDialogView.findViewById<ImageView>(R.id.final_camera_icon).setOnClickListener {
            handleImagePicker()
        }
    }

    /**
     * ImagePicker delivers its result to this activity's onActivityResult, where the pick is tied
     * to whichever dialog and imageKey are current.
     */
    fun handleImagePicker() {
        ImagePicker.with(this)
            .crop()
            .compress(1024)            //Final image size will be less than 1 MB(Optional)
            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080(Optional)
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick matches neither branch and does nothing; the isInitialized check skips
        // results that arrive before any dialog has been created in this activity instance.
        if (resultCode == Activity.RESULT_OK && ::mDialogView.isInitialized) {
            val selectedUri: Uri? = data?.data
            mDialogView.findViewById<ImageView>(R.id.img_final)
                .setImageURI(selectedUri)

            // The content URI is resolved to a file path because the upload reads a File, not a
            // stream.
            val realPath = FileUtil.getFilePath(this, selectedUri)
            val bitmap = BitmapFactory.decodeFile(realPath)
            val imageFile = File(realPath!!)

            //Covert bitmap image to byte array

            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)
            val bytes: ByteArray = bos.toByteArray()

            // Sends nothing yet: it arms the dialog button with the chosen file, so the user
            // confirms by tapping upload.
            handleUpload(imageFile, imageKey)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Replaces the dialog button's listener; each later debounced tap builds a fresh request from
     * the same file, and the returned LiveData is observed by processImgUploadResponse.
     */
    private fun handleUpload(imageFile: File, imageKey: String){
        mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn)
            .setOnClickListener{

                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()

                if (connection.isInternetAvailable(this)) {

                    val authentication = viewModel.getAuthorizationFromRepo(this)

                    val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())

                    val imagePart: MultipartBody.Part =
                        createFormData(imageKey, imageFile.name, requestFile)
                    // A separate _method form field carrying PUT goes alongside the image part,
                    // matching the _method the continue button sets on its DTO.
                    val method: MultipartBody.Part = createFormData("_method", "PUT")

                    val respnse = viewModel.getUploadVehicleDocsResponseFromRep(
                        authentication.toString(),
                        method,
                        imagePart,
                        this
                    )
                    respnse.observe(this, Observer {
                        processImgUploadResponse(it)
                    })

                } else {

                    // Hiding the loading dialog here clears any spinner left from an earlier
                    // request before the offline toast shows.
                    Utils.hideLoadingDialog()
                    uiOperations.renderToast(this, R.string.No_Internet_Connection)
                }


            }
    }

    /**
     * Same three-way handling as processResponse, but success goes to validateImagUploadData;
     * callers must pass a non-null Resource, and ERROR results must carry an error, because both
     * are unwrapped with !!.
     */
    internal fun processImgUploadResponse(response: Resource<out Any>?) {
        when(response!!.status){
            Status.LOADING -> {
                Utils.showLoadingDialog(this)
            }
            Status.SUCCESS -> validateImagUploadData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(
                    activity = this,
                    uiOperations = uiOperations,
                    error =  response.error!!
                )
            }
        }

    }

    /**
     * A status other than "success", or data of another type, only hides the spinner, leaving the
     * dialog open so the user can tap upload again.
     */
    private fun validateImagUploadData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is UploadVehicleDocsResponseDTO){
            if (data.status.equals("success")) {
                uiOperations.renderToast(this, R.string.success_modified)
                mAlertDialog.dismiss()

                // checkViewId is read when the response arrives, so it names the icon of the most
                // recently opened dialog.
                when (checkViewId) {

                    R.id.registerationIcon -> {
                        findViewById<ImageView>(R.id.registerationCheckIcon).visibility = View.VISIBLE
                    }

                    R.id.insuranceIcon -> {
                        findViewById<ImageView>(R.id.insuranceCheckIcon).visibility = View.VISIBLE
                    }
                    R.id.carFrontIcon -> {
                        findViewById<ImageView>(R.id.carFrontCheckIcon).visibility = View.VISIBLE
                    }
                    R.id.carBackIcon -> {

                        findViewById<ImageView>(R.id.carbackCheckIcon).visibility = View.VISIBLE
                    }
                    R.id.carInsideIcon -> {

                        findViewById<ImageView>(R.id.carInsideCheckIcon).visibility = View.VISIBLE
                    }
                }
            }
        }


    }

    /**
     * The fields are validated only when online; an offline tap never reads them.
     */
    private fun handleContinueBtn(){
        findViewById<AppCompatButton>(R.id.continue_button).setOnClickListener {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            if (connection.isInternetAvailable(this)) {

                val authentication = viewModel.getAuthorizationFromRepo(this)

                if (isValidInput()) {

                    // The four strings come from the v_ fields that isValidInput has just
                    // refreshed, so it must run before they are copied here.
                    val vehicleData = DataVehicleDataDTO()

                    vehicleData.vehicleBrand = v_brand
                    vehicleData.vehicleCode = v_code
                    vehicleData.vehicleModel = v_model
                    vehicleData.vehicleNumber = v_number
                    vehicleData._method = "PUT"


                    val respnse = viewModel.getVehicleDataResponseFromRepo(
                        "application/json",
                        authentication.toString(),
                        vehicleData,
                        this
                    )
                    // Like the upload, each valid tap adds a new observer feeding processResponse.
                    respnse.observe(this, Observer {
                        processResponse(it)
                    })
                } else {

                    // This toast appears after the field-specific toast that isValidInput has
                    // already shown.
                    uiOperations.renderToast(this, R.string.Please_fill_fields)
                }
            } else {

                Utils.hideLoadingDialog()
                uiOperations.renderToast(
                    this,
                    R.string.No_Internet_Connection
                )
            }


        }
    }

    /**
     * Copies the four inputs into the v_ fields, then checks brand, model, number and code in that
     * order; the else-if chain stops at the first failure, so only one field toast shows. Example:
     * brand "VW" has length 2 < 3 and fails even if the number is also too short.
     */
    internal fun isValidInput(): Boolean {
        v_brand = findViewById<TextInputEditText>(R.id.vBrand_edit_text).text.toString()
        v_number = findViewById<TextInputEditText>(R.id.vNumber_edit_text).text.toString()
        v_model = findViewById<TextInputEditText>(R.id.vModel_edit_text).text.toString()
        v_code = findViewById<TextInputEditText>(R.id.vCode_edit_text).text.toString()

        var check = true

        if (v_brand.isNullOrEmpty() || v_brand.length < userNameMinCharacterLength){

            check = false
            uiOperations.renderToast(
                this,
                R.string.vehicle_brand_validate
            )
        }
        else if (v_model.isNullOrEmpty() || v_model.length < userNameMinCharacterLength){

            check = false
            uiOperations.renderToast(
                this,
                R.string.vehicle_model_validate
            )
        }
        else if (v_number.isNullOrEmpty() || v_number.length < vNumberMinCharacterLength){

            check = false
            uiOperations.renderToast(
                this,
                R.string.vehicle_number_validate
            )
        }
        else if (v_code.isNullOrEmpty() || v_code.length < userNameMinCharacterLength){

            check = false
            uiOperations.renderToast(
                this,
                R.string.vehicle_code_validate
            )
        }

        return check

    }

    /**
     * Shared by the continue request and both initial loads: LOADING shows the loading dialog,
     * ERROR hides it and reports the error, and SUCCESS hands the data to validateData, which
     * hides it.
     */
    internal fun processResponse(response: Resource<out Any>?) {
        when (response!!.status) {
            Status.LOADING -> {
                Utils.showLoadingDialog(this)
            }

            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(
                    activity = this,
                    uiOperations = uiOperations,
                    error =  response.error!!
                )
            }
        }

    }

    /**
     * Dispatches by DTO type: a successful save closes the screen, while the two profile fetches
     * fill the form through assignData; any status other than "success" changes nothing beyond
     * hiding the spinner.
     */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is ResponseVehicleDataDTO) {

            if (data.status.equals("success")) {

                uiOperations.renderToast(this, R.string.success_modified)
                // The screen closes only after the server reports success; any other status keeps
                // the form open for another try.
                finish()
            }
        }
        else if (data is VehicleDataProfileResponseVehicleDataProfileDTO) {

            if (data.status.equals("success")) {

                assignData(data)
            }
        }
        else if (data is VehicleImagesResponseVehicleImagesDTO) {

            if (data.status.equals("success")) {

                assignData(data)
            }
        }
    }

    private fun assignData(data: Any?){
        if (data is VehicleDataProfileResponseVehicleDataProfileDTO){

            val vehicleDto = data.data

            // Calling toString on a null brand, or when vehicleDto itself is null, gives the text
            // "null", which the next check turns into the not-available label; an empty string
            // leaves the input as it was.
            var vBrand = vehicleDto?.vehicleBrand.toString()

            if (vBrand.isNotEmpty()) {
                if (vBrand.equals("null")) {
                    findViewById<TextInputEditText>(R.id.vBrand_edit_text)
                        .setText(getString(R.string.not_available))
                } else {
                    findViewById<TextInputEditText>(R.id.vBrand_edit_text).setText(vBrand)
                }
            }

            var vNumber = vehicleDto?.vehicleNumber.toString()

            if (vNumber.isNotEmpty()) {
                if (vNumber.equals("null")) {
                    findViewById<TextInputEditText>(R.id.vNumber_edit_text)
                        .setText(getString(R.string.not_available))
                } else {
                    findViewById<TextInputEditText>(R.id.vNumber_edit_text).setText(vNumber)
                }
            }

            var vModel = vehicleDto?.vehicleModel.toString()

            if (vModel.isNotEmpty()) {
                if (vModel.equals("null")) {
                    findViewById<TextInputEditText>(R.id.vModel_edit_text)
                        .setText(getString(R.string.not_available))
                } else {
                    findViewById<TextInputEditText>(R.id.vModel_edit_text).setText(vModel)
                }
            }

            var vCode = vehicleDto?.vehicleCode.toString()

            if (vCode.isNotEmpty()) {
                if (vCode.equals("null")) {
                    findViewById<TextInputEditText>(R.id.vCode_edit_text)
                        .setText(getString(R.string.not_available))
                } else {
                    findViewById<TextInputEditText>(R.id.vCode_edit_text).setText(vCode)
                }
            }

        }
        else if (data is VehicleImagesResponseVehicleImagesDTO){

            // The five documents are handled alike: when one is present, the last 8 characters of
            // its filename go into the matching field and its check icon shows; when it is absent,
            // the check icon is hidden.
            val vehicleImageDto = data.data

            val vRegistration = vehicleImageDto?.vehicleRegistration

            if (vRegistration != null){

                findViewById<TextInputEditText>(R.id.vRegisteration_edit_text_profile)
                    .setText(
                        vRegistration.filename?.let { pickString(it) }
                    )

                findViewById<ImageView>(R.id.registerationCheckIcon).visibility = View.VISIBLE

            }else{
                findViewById<ImageView>(R.id.registerationCheckIcon).visibility = View.GONE
            }

            val vInsurance = vehicleImageDto?.vehicleInsurance

            if (vInsurance != null){
                findViewById<TextInputEditText>(R.id.vInsurance_edit_text_profile)
                    .setText(vInsurance.filename?.let { pickString(it) })
                findViewById<ImageView>(R.id.insuranceCheckIcon).visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.insuranceCheckIcon).visibility = View.GONE
            }

            val cFront = vehicleImageDto?.carFrontView

            if (cFront != null){
                findViewById<TextInputEditText>(R.id.carFront_edit_text_profile)
                    .setText(cFront.filename?.let { pickString(it) })
                findViewById<ImageView>(R.id.carFrontCheckIcon).visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.carFrontCheckIcon).visibility = View.GONE
            }


            val cBack = vehicleImageDto?.carBackView

            if (cBack != null){
                findViewById<TextInputEditText>(R.id.carBack_edit_text_profile)
                    .setText(cBack.filename?.let { pickString(it) })
                findViewById<ImageView>(R.id.carbackCheckIcon).visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.carbackCheckIcon).visibility = View.GONE
            }


            val cInside = vehicleImageDto?.carInsideView

            if (cInside != null){
                findViewById<TextInputEditText>(R.id.carInside_edit_text_profile)
                    .setText(cInside.filename?.let { pickString(it) })
                findViewById<ImageView>(R.id.carInsideCheckIcon).visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.carInsideCheckIcon).visibility = View.GONE
            }
        }
    }

    /**
     * Loading, errors and results go through processResponse, and a successful result reaches
     * assignData as a VehicleDataProfileResponseVehicleDataProfileDTO.
     */
    private fun getVehicleData(){
        if (connection.isInternetAvailable(this)) {

            val authentication = viewModel.getAuthorizationFromRepo(this)

            val respnse = viewModel.getVehicleDocsProfileResponse(
                authentication.toString(), this
            )
            // The observer is bound to this activity's lifecycle, so it stops receiving results
            // once the activity is destroyed.
            respnse.observe(this, Observer {
                processResponse(it)
            })

        } else {

            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Same pattern as getVehicleData; its successful result is a
     * VehicleImagesResponseVehicleImagesDTO, which sets the filename fields and check icons.
     */
    private fun getVehicleImages(){
        if (connection.isInternetAvailable(this)) {

            val authentication = viewModel.getAuthorizationFromRepo(this)

            val respnse = viewModel.getVehicleImagesProfileResponse(
                authentication.toString(), this
            )
            respnse.observe(this, Observer {
                processResponse(it)
            })

        } else {

            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    /**
     * Returns the last 8 characters of a filename, or the whole string when it is 8 long or
     * shorter. For example, "registration_ab12cd34" gives "ab12cd34".
     */
    fun pickString(word: String): String {
        // Example: the 12-character "abcd12345678" takes substring(4) and returns "12345678",
        // while an empty string returns "".
        if(word.length == 8){
            return word
        }
        
        if (word.length > 8){
            return word.substring(word.length - 8)
        }
        else{
            return word
        }
    }

}
