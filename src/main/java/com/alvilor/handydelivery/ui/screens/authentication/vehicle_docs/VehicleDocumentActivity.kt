/*
 * Collects five vehicle photos and four vehicle text fields, then moves the sign-up flow on to the
 * personal documents screen. Tapping a document icon opens a dialog and records which icon was
 * tapped and which form field name to use. The dialog button launches the image picker, and the
 * picked file comes back through onActivityResult. After a file is picked, the same button sends
 * it as a multipart request, and a success response reveals that document's check icon. The
 * continue button validates and submits the text fields, and every button shares one 500 ms tap
 * debounce.
 */
package com.alvilor.handydelivery.ui.screens.authentication.vehicle_docs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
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
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.handleErrorState
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.data.model.UploadVehicleDocsResponseDTO
import com.alvilor.handydelivery.data.model.vehicle_data.DataVehicleDataDTO
import com.alvilor.handydelivery.data.model.vehicle_data.ResponseVehicleDataDTO
import com.alvilor.handydelivery.ui.screens.authentication.personal_docs.PersonalDocumentActivity
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.android.synthetic.main.image_upload_dialog.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class VehicleDocumentActivity : BaseActivity() {

    /**
     * Id of the icon whose dialog is open. validateImagUploadData reads it after a successful
     * upload to pick the check icon. It starts at 0, which matches no branch there.
     */
    private var checkViewId = 0

    lateinit var uiOperations: UiOperations

    lateinit var connection: ConnectionCheck


    /**
     * Both of these are replaced each time a dialog opens, so onActivityResult and handleUpload
     * always act on the newest dialog.
     */
    private lateinit var mAlertDialog: AlertDialog
    private lateinit var mDialogView: View

    /**
     * One timestamp shared by every clickable here, so a tap within 500 ms of any accepted tap is
     * ignored. For example, an icon tap at 10,000 ms followed by a continue tap at 10,300 ms gives
     * 300 < 500, and the second tap is dropped.
     */
    internal var mLastClickTime: Long = 0

    internal lateinit var viewModel: VehicleDocsViewModel

    /**
     * Multipart field name for the next upload. imageUploadDialog sets it, and onActivityResult
     * passes it to handleUpload. It stays empty until the first dialog opens.
     */
    private var imageKey: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any listener is attached, because every click handler uses the lateinit
        // connection and uiOperations.
        setUpDagger()
        setContentView(R.layout.vehicle_docs)
        Log.e("checkNumbers","num1")
        val toolBar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolBar)
        setUpStatusBar()
        setUpBackBtn()
        val toolbarTittle = findViewById<TextView>(R.id.toolbarTittle)
        toolbarTittle?.text = getString(R.string.create_account)
        // The view model must exist before the listeners below can fire, since the upload and
        // continue handlers call it.
        initViewModel()
        setUpVRegestraion()
        setUpVInsurance()
        setUpVFrontView()
        setUpVBackView()
        setUpVInsideView()
        handleContinueBtn()

    }

    //region setup dagger
    private fun setUpDagger() {
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
    }
    //endregion

    private fun setUpStatusBar() {
        // The light status bar flag and statusBarColor are applied only on API 23 and above. Older
        // devices keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val backButton = toolbar.findViewById<ImageButton>(R.id.btnBack)
        backButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initViewModel() {
        // ViewModelProvider scoped to this activity returns the same instance when the activity is
        // recreated.
        viewModel = ViewModelProvider(this).get(VehicleDocsViewModel::class.java)
    }


    /**
     * Each of the five icon handlers follows the same pattern: debounce, record the tap time, then
     * open the dialog for the tapped view.
     */
    private fun setUpVRegestraion() {
        val v_reg = findViewById<ImageView>(R.id.registerationIcon)
        v_reg.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            // elapsedRealtime is monotonic, so changes to the wall clock cannot break the 500 ms
            // window.
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)
        }
    }

    private fun setUpVInsurance() {
        val v_reg = findViewById<ImageView>(R.id.insuranceIcon)
        v_reg.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)
        }

    }

    private fun setUpVFrontView() {
        val v_reg = findViewById<ImageView>(R.id.carFrontIcon)
        v_reg.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)
        }

    }

    private fun setUpVBackView() {
        val v_reg = findViewById<ImageView>(R.id.carBackIcon)
        v_reg.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)
        }
    }

    private fun setUpVInsideView() {
        val v_reg = findViewById<ImageView>(R.id.carInsideIcon)
        v_reg.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(it)
        }
    }

    /**
     * Inflates a fresh dialog on every call. The when maps the tapped icon to its prompt text,
     * step text and form field key. A view id not listed leaves the previous checkViewId and
     * imageKey unchanged.
     */
    fun imageUploadDialog(view: View) {
        mDialogView = LayoutInflater.from(this).inflate(R.layout.image_upload_dialog, null)
        when (view.id) {
            R.id.registerationIcon -> {
                mDialogView.pleaseAttachText.text = resources.getString(R.string.attach_registration)
                mDialogView.step1.text = resources.getString(R.string.reg_step_1)
                checkViewId = view.id
                imageKey = "vehicle_registration"
            }
            R.id.insuranceIcon -> {
                mDialogView.pleaseAttachText.text = resources.getString(R.string.attach_insurance)
                mDialogView.step1.text = resources.getString(R.string.insurance_step_1)
                checkViewId = view.id
                imageKey = "vehicle_insurance"
            }
            R.id.carFrontIcon -> {
                mDialogView.pleaseAttachText.text = resources.getString(R.string.attach_front_view)
                mDialogView.step1.text = resources.getString(R.string.front_view_step_1)
                checkViewId = view.id
                imageKey = "car_front_view"
            }
            R.id.carBackIcon -> {
                mDialogView.pleaseAttachText.text = resources.getString(R.string.attach_back_view)
                mDialogView.step1.text = resources.getString(R.string.back_view_step_1)
                checkViewId = view.id
                imageKey = "car_back_view"
            }
            R.id.carInsideIcon -> {
                mDialogView.pleaseAttachText.text = resources.getString(R.string.attach_inside_view)
                mDialogView.step1.text = resources.getString(R.string.inside_view_step_1)
                checkViewId = view.id
                imageKey = "car_inside_view"
            }
        }
        // show() returns the dialog, which is kept so validateImagUploadData can dismiss it after
        // success.
        mAlertDialog = AlertDialog.Builder(this).setView(mDialogView).show()
        // The first press only reveals the preview and camera icon and opens the picker. Once a
        // file is picked, handleUpload replaces this listener with the sending one.
        mDialogView.upload_final_image_btn.setOnClickListener {
            mDialogView.img_final.visibility = View.VISIBLE
            mDialogView.final_camera_icon.visibility = View.VISIBLE
            mDialogView.upload_final_image_btn.text = resources.getString(R.string.upload)

            handleImagePicker()
        }
        mDialogView.final_camera_icon.setOnClickListener {
            handleImagePicker()
        }

    }

    fun handleImagePicker() {
        // Starts the picker, whose result comes back through onActivityResult. The options ask for
        // cropping, compression to about 1024 KB and a result no larger than 1080 x 1080.
        ImagePicker.with(this)
            .crop()                    //Crop image(Optional), Check Customization for more option
            .compress(1024)            //Final image size will be less than 1 MB(Optional)
            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080(Optional)
            .start()
    }


    /**
     * Any RESULT_OK is handled as a picked image for the current dialog. The request code is not
     * checked. A result that reaches a recreated screen, whose dialog is gone, is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The isInitialized check keeps a result that arrives before any dialog was built from
        // touching mDialogView.
        if (resultCode == Activity.RESULT_OK && ::mDialogView.isInitialized) {
            val fileUri = data?.data
            mDialogView.img_final.setImageURI(fileUri)

            // The upload needs a filesystem path for the picked Uri. A null path makes the !!
            // below throw.
            val filePath = FileUtil.getFilePath(this, fileUri)

            val imageBitmap = BitmapFactory.decodeFile(filePath)
            val file = File(filePath!!)
            val stream = ByteArrayOutputStream()
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            stream.toByteArray()

            // Does not send anything yet. It only rebinds the dialog button so the next press
            // uploads this file under the current imageKey.
            handleUpload(file, imageKey)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each press registers a new observer on a fresh LiveData, so pressing again after an error
     * sends the same file again.
     */
    private fun handleUpload(file: File, image_key: String) {
        mDialogView.upload_final_image_btn.setOnClickListener {

            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            // When offline, the loading dialog is hidden in case it is showing and a toast is
            // shown. Nothing is sent.
            if (connection.isInternetAvailable(this)) {
                val bearerToken = viewModel.getAuthorizationFromRepo(this)
                val requestFile: RequestBody =
                        file.asRequestBody("image/*".toMediaTypeOrNull())
                val body: MultipartBody.Part = MultipartBody.Part.createFormData(image_key, file.name, requestFile)

                // A separate form field carries PUT as the method value inside the multipart body.
                val description: MultipartBody.Part = MultipartBody.Part.createFormData("_method", "PUT")

                // Observed with this activity as lifecycle owner, so emissions stop when it is
                // destroyed. Each emitted Resource goes to processImgUploadResponse.
                viewModel.getUploadVehicleDocsResponseFromRep("$bearerToken", description, body, this).observe(this, Observer {
                    processImgUploadResponse(it)
                })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }

        }
    }

    /**
     * The response and, on ERROR, its error must be non-null, or the !! throws. LOADING shows the
     * shared spinner, SUCCESS hands off the payload, and ERROR hides the spinner and delegates to
     * handleErrorState.
     */
    internal fun processImgUploadResponse(response: Resource<Any>?) {
        when (response!!.status) {
            Status.LOADING -> {
                Utils.showLoadingDialog(this)
            }
            Status.SUCCESS -> {
                validateImagUploadData(response.data)
            }

            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }

    }


    /**
     * Only an UploadVehicleDocsResponseDTO whose status equals "success" closes the dialog and
     * marks the document. Any other type or status just hides the spinner, leaving the dialog open
     * so the button can be pressed again.
     */
    private fun validateImagUploadData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is UploadVehicleDocsResponseDTO) {
            if (data.status.equals("success")) {
                mAlertDialog.dismiss()
                // checkViewId was set when the dialog opened. For example, a carBackIcon dialog
                // leads to carbackCheckIcon being shown.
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


    //region Vehicle data

    companion object {
        /**
         * Only calls the constructor. onCreate and the rest of the setup run only when Android
         * starts this screen from an Intent.
         */
        fun newInstance(): VehicleDocumentActivity {
            return VehicleDocumentActivity()
        }
    }
    /**
     * Uses the same shared debounce as the icons. The connection is checked first, then the bearer
     * token is fetched, and only then are the fields validated.
     */
    private fun handleContinueBtn() {
        val continue_btn = findViewById<AppCompatButton>(R.id.continue_button)
        continue_btn.setOnClickListener {

            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - mLastClickTime < 500) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (connection.isInternetAvailable(this)) {
                val bearerToken = viewModel.getAuthorizationFromRepo(this)

                // isValidInput shows its own field-specific toast before returning false, so a
                // failure also queues the general fill-fields toast after it.
                if (isValidInput()) {
                    val dto = DataVehicleDataDTO()
                    dto.vehicleBrand = v_brand
                    dto.vehicleCode = v_code
                    dto.vehicleModel = v_model
                    dto.vehicleNumber = v_number
                    // The method value travels inside the JSON body, the same way the photo
                    // uploads send it as a form field.
                    dto._method = "PUT"
                    // The content type is passed as a plain string alongside the token, and each
                    // emission goes to processResponse.
                    viewModel.getVehicleDataResponseFromRepo("application/json", "$bearerToken", dto, this)
                        .observe(this, Observer {
                            processResponse(it)
                        })
                } else {
                    uiOperations.renderToast(this, R.string.Please_fill_fields)
                }
            }else{
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }
        }
    }



    /**
     * Filled from the text inputs by isValidInput and read by the continue handler when building
     * the DTO.
     */
    internal var v_brand = ""
    internal var v_model = ""
    internal var v_number = ""
    internal var v_code = ""


    /**
     * Brand, model and code need at least 3 characters, and the vehicle number needs at least 4.
     */
    private val userNameMinCharacterLength = 3
    private val vNumberMinCharacterLength = 4


    internal fun isValidInput(): Boolean {
        // Reads all four inputs before checking, so the fields hold the latest text even when
        // validation fails.
        v_brand = findViewById<TextInputEditText>(R.id.vBrand_edit_text).text.toString()
        v_number = findViewById<TextInputEditText>(R.id.vNumber_edit_text).text.toString()
        v_model = findViewById<TextInputEditText>(R.id.vModel_edit_text).text.toString()
        v_code = findViewById<TextInputEditText>(R.id.vCode_edit_text).text.toString()

        // Checks run in order and stop at the first failure, which gets its own toast. For
        // example, brand "VW" has length 2, fails here, and model is never checked.
        if (v_brand.isNullOrEmpty() || v_brand.length < userNameMinCharacterLength) {
            uiOperations.renderToast(this, R.string.vehicle_brand_validate)
            return false
        } else if (v_model.isNullOrEmpty() || v_model.length < userNameMinCharacterLength) {
            uiOperations.renderToast(this, R.string.vehicle_model_validate)
            return false
        } else if (v_number.isNullOrEmpty() || v_number.length < vNumberMinCharacterLength) {
            uiOperations.renderToast(this, R.string.vehicle_number_validate)
            return false
        } else if (v_code.isNullOrEmpty() || v_code.length < userNameMinCharacterLength) {
            uiOperations.renderToast(this, R.string.vehicle_code_validate)
            return false
        }
        return true

    }

    /**
     * Same state handling as processImgUploadResponse, but SUCCESS goes to validateData. The
     * response and its error must again be non-null.
     */
    internal fun processResponse(response: Resource<Any>?) {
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

    /**
     * Navigates only when the payload is a ResponseVehicleDataDTO with status "success". Otherwise
     * it just hides the spinner and stays on this screen.
     */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is ResponseVehicleDataDTO) {
            if (data.status.equals("success")) {
                navigateToPersonalDocs()
            }
        }
    }

    private fun navigateToPersonalDocs() {
        startActivity(Intent(this, PersonalDocumentActivity::class.java))
        // finish removes this screen from the back stack, so going back from the personal
        // documents screen does not return here.
        finish()
    }

    //endregion
}
