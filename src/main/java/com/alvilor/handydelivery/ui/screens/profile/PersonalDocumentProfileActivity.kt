/*
 * Lets the user view and upload the front and back images of their personal ID, then close the
 * screen. On start it fetches the already stored images and shows a check icon and a shortened
 * filename for each side that exists. Tapping a side opens a dialog and records which side was
 * chosen in checkViewId and imageKey. The dialog's button opens the image picker, the picked file
 * comes back through onActivityResult, and handleUpload rebinds the same button so the next tap
 * sends the file. The network calls go through the view model's LiveData, and their LOADING,
 * SUCCESS and ERROR states drive the loading dialog, toasts and check icons.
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
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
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
import com.alvilor.handydelivery.data.model.profile.vehicle_images.VehicleImagesResponseVehicleImagesDTO

import java.io.ByteArrayOutputStream
import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The dialog view, the chosen side and the click timestamp live in fields, so the picker result
 * and the upload response can find the dialog and side picked earlier.
 */
class PersonalDocumentProfileActivity : BaseActivity() {


    private lateinit var viewModel: PersonalDocsProfileViewModel

    // dagger
    lateinit var connection: ConnectionCheck
    /**
     * Both Dagger fields are filled by setUpDagger in onCreate; they must be set before any
     * internet check, toast or error handling runs.
     */
    lateinit var uiOperations: UiOperations

    //data_response
    private var v_brand = ""
    private var v_model = ""
    private var v_number = ""
    private var v_code = ""

    /**
     * Used as the multipart form field name of the uploaded file, "id_front_view" or
     * "id_back_view"; it stays empty until a side has been tapped.
     */
    private var imageKey = ""

    //dialog variables
    private lateinit var mDialogView: View
    /**
     * Replaced each time imageUploadDialog runs, so these always refer to the most recently opened
     * dialog.
     */
    private lateinit var mAlertDialog: AlertDialog

    // to avoid double click
    var mLastClickTime: Long = 0


    //handle clicks
    private var checkViewId = 0


    companion object {
        fun newInstance(): PersonalDocumentProfileActivity {
            return PersonalDocumentProfileActivity()
        }
    }


    /**
     * Order matters here: Dagger is set up first because getPersonalImages uses connection,
     * setContentView must run before any findViewById, and the view model is assigned before
     * getPersonalImages calls it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setUp Dagger
        setUpDagger()
        setContentView(R.layout.personal_docs_profile_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setUpStatusBar()
        setUpBackBtn()
        val title: TextView? = findViewById(R.id.toolbarTittle)
        title?.text = getString(R.string.personal_docs)

        //View model
        viewModel = ViewModelProvider(this)[PersonalDocsProfileViewModel::class.java]
        // Each listener set up here and in setUpContinueBtn shares the single mLastClickTime.
        setUpIdFront()
        setUpIdBack()
        setUpContinueBtn()
        //getPersonalImages
        getPersonalImages()
    }

    /**
     * Builds the components and keeps only the objects they expose.
     */
    private fun setUpDagger() {
        val component = DaggerConnectionCheckComponent.create()
        connection = component.connection

        val uiOperationsComp = DaggerUiOperationsComponent.create()
        uiOperations = uiOperationsComp.uiOperations
    }

    private fun setUpStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // dark status bar icons on a white status bar
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    /**
     * The back button sits inside the toolbar layout, so it is looked up through the toolbar view.
     */
    private fun setUpBackBtn() {
        val layout: Toolbar = findViewById(R.id.toolbar)
        layout.findViewById<ImageButton>(R.id.btnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun setUpIdFront() {
        val idFront: ImageView = findViewById(R.id.id_front_Icon)
        idFront.setOnClickListener { v ->

            // to avoid double click
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener

            // Because every guarded button shares this timestamp, a tap on one blocks taps on any
            // other for 500 ms: a tap at 10,000 ms followed by one at 10,300 ms gives 300 < 500,
            // so the second is ignored.
            mLastClickTime = SystemClock.elapsedRealtime()

            imageUploadDialog(v)
        }
    }

    private fun setUpIdBack() {
        val idBack: ImageView = findViewById(R.id.idBackIcon)
        idBack.setOnClickListener { v ->

            // to avoid double click
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener

            mLastClickTime = SystemClock.elapsedRealtime()
            imageUploadDialog(v)
        }
    }

    /**
     * Both ID icons call this with their own view, and the view's id selects which texts to show
     * and which side later uploads go to.
     */
    fun imageUploadDialog(v: View) {
        mDialogView = LayoutInflater.from(this).inflate(R.layout.image_upload_dialog, null)

        // title
        val vehicleDocs: TextView = mDialogView.findViewById(R.id.vehicleDocsText)

        vehicleDocs.text = resources.getString(R.string.personal_docs)


        // An id other than the two icons leaves the default dialog texts and keeps the earlier
        // checkViewId and imageKey.
        when (v.id) {
            R.id.idBackIcon -> {
                val pleaseAttachText: TextView = mDialogView.findViewById(R.id.pleaseAttachText)
                pleaseAttachText.text = resources.getString(R.string.attach_id_back_view)

                val step1: TextView = mDialogView.findViewById(R.id.step1)
                step1.text = resources.getString(R.string.id_back_view_step_1)


                // validateImagUploadData reads checkViewId later to decide which check icon to
                // show after a successful upload.
                checkViewId = v.id
                imageKey = "id_back_view"
            }

            R.id.id_front_Icon -> {
                val pleaseAttachText: TextView = mDialogView.findViewById(R.id.pleaseAttachText)
                pleaseAttachText.text = resources.getString(R.string.attach_id_front_view)

                val step1: TextView = mDialogView.findViewById(R.id.step1)
                step1.text = resources.getString(R.string.id_front_view_step_1)

                checkViewId = v.id
                imageKey = "id_front_view"
            }
        }

        val builder = AlertDialog.Builder(this)
            .setView(mDialogView)
        // show() creates and displays the dialog in one step; the result is kept so a successful
        // upload can dismiss it.
        mAlertDialog = builder.show()


        // The first tap only reveals the preview and camera icon, relabels the button and opens
        // the picker; handleUpload later replaces this listener, so the relabelled button sends
        // the file.
        mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn).setOnClickListener {


            val imgFinal: ImageView = mDialogView.findViewById(R.id.img_final)
            imgFinal.visibility = View.VISIBLE

            val cameraFinalIcon: ImageView = mDialogView.findViewById(R.id.final_camera_icon)
            cameraFinalIcon.visibility = View.VISIBLE


            val uploadImageBtn = mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn)
            uploadImageBtn.text = resources.getString(R.string.upload)

            handleImagePicker()
        }

        // The camera icon opens the picker again, so the user can choose a different image before
        // uploading.
        mDialogView.findViewById<ImageView>(R.id.final_camera_icon).setOnClickListener {
            handleImagePicker()
        }
    }


    //Handle image picker
    fun handleImagePicker() {
        // The picker's result comes back to this activity through onActivityResult.
        ImagePicker.with(this)
            .crop() //Crop image
            .compress(1024) //Final image size will be less than 1 MB
            .maxResultSize(1080, 1080)  //Final image resolution will be less than 1080 x 1080
            .start()
    }

    //handle image picker
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && ::mDialogView.isInitialized) {
            val fileUri: Uri? = data?.data

            // Runs for every RESULT_OK result once mDialogView has been inflated; a result that
            // reaches a recreated screen, whose dialog is gone, is dropped.
            mDialogView.findViewById<ImageView>(R.id.img_final).setImageURI(fileUri)

            // FileUtil turns the content URI into a file path so the image can be read as a File
            // for the multipart request.
            val tempPath = FileUtil.getFilePath(this, fileUri)

            val bitmap = BitmapFactory.decodeFile(tempPath)
            val file: File = File(tempPath!!)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            stream.toByteArray()

            // Nothing is sent yet; this only rebinds the dialog button with the picked file and
            // the side chosen when the dialog opened.
            handleUpload(file, imageKey)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The file and key are captured by the new listener, so a second pick rebinds the button with
     * the newer file.
     */
    private fun handleUpload(file: File, imageKey: String) {
        mDialogView.findViewById<AppCompatButton>(R.id.upload_final_image_btn)
            .setOnClickListener {

                // to avoid double click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener

                mLastClickTime = SystemClock.elapsedRealtime()

                // Without a connection no request is built and a toast is shown instead.
                if (connection.isInternetAvailable(this)) {
                    val token: String? = viewModel.getAuthorizationFromRepo(this)
                    val requestFile: RequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
                    // The form field name is imageKey, so the server gets the file under the
                    // side's key with the file's own name.
                    val fileToUpload: MultipartBody.Part = MultipartBody.Part.createFormData(imageKey, file.name, requestFile)
                    // An extra "_method" form field with the value "PUT" is sent alongside the
                    // file in the same multipart request.
                    val method: MultipartBody.Part = MultipartBody.Part.createFormData("_method", "PUT")

                    // Each tap starts a new request and observes its LiveData with this activity
                    // as lifecycle owner, so updates stop once the activity is destroyed.
                    viewModel.getUploadVehicleDocsResponseFromRep(token.toString(), method, fileToUpload, this)
                        .observe(this, Observer { responseResource -> processImgUploadResponse(responseResource) })
                } else {
                    Utils.hideLoadingDialog()
                    uiOperations.renderToast(this, R.string.No_Internet_Connection)
                }
            }
    }

    //getAllImages
    private fun getPersonalImages() {
        // Called once from onCreate to fill the two fields and check icons from the server.
        if (connection.isInternetAvailable(this)) {
            // Without a stored token no request is made.
            val token: String? = viewModel.getAuthorizationFromRepo(this)

            if (token != null) {
                viewModel.getVehicleImagesProfileResponse(token, this).observe(this, Observer {
                    processResponse(it)
                })
            }
        } else {
            Utils.hideLoadingDialog()
            uiOperations.renderToast(this, R.string.No_Internet_Connection)
        }
    }

    //Handle response
    private fun processResponse(response: Resource<Any>?) {
        // LOADING shows the shared loading dialog, and SUCCESS and ERROR both hide it before going
        // on.
        when (response!!.status) {
            Status.LOADING -> handleLoadingState()
            Status.SUCCESS -> validateData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    private fun handleLoadingState() {
        Utils.showLoadingDialog(this)
    }

    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        // The response is used only when it is the vehicle images DTO and its status is exactly
        // "success"; anything else leaves the fields unchanged.
        if (data is VehicleImagesResponseVehicleImagesDTO && data.status.equals("success")) {
            assignData(data)
        }
    }

    private fun assignData(data: Any?) {
        if (data is VehicleImagesResponseVehicleImagesDTO) {
            // Each side is handled on its own: a present image shows its check icon and filename,
            // and a missing one hides the icon, so the two sides can differ.
            if (data.data?.idFrontView != null) {
                val idFrontViewEditText: TextInputEditText = findViewById(R.id.id_front_edit_text_profile)
                // The shown filename is cut by pickString to its last 8 characters; a null
                // filename leaves the field empty.
                idFrontViewEditText.setText(data.data?.idFrontView!!.filename?.let { pickString(it) })
                val idFrontViewIcon: ImageView = findViewById(R.id.idFrontCheckIcon)
                idFrontViewIcon.visibility = View.VISIBLE
            } else {
                val idFrontViewIcon: ImageView = findViewById(R.id.idFrontCheckIcon)
                idFrontViewIcon.visibility = View.GONE
            }

            // Same rule as the front side, applied to the back view fields.
            if (data.data?.idBackView != null) {
                val idBackViewEditText: TextInputEditText = findViewById(R.id.id_back_edit_text_profile)
                idBackViewEditText.setText(data.data?.idBackView!!.filename?.let { pickString(it) })
                val idBackViewIcon: ImageView = findViewById(R.id.idBackCheckIcon)
                idBackViewIcon.visibility = View.VISIBLE
            } else {
                val idBackViewIcon: ImageView = findViewById(R.id.idBackCheckIcon)
                idBackViewIcon.visibility = View.GONE
            }

        }
    }

    /**
     * Same state handling as processResponse, but SUCCESS goes to the upload result check.
     */
    internal fun processImgUploadResponse(response: Resource<Any>?) {
        when (response!!.status) {
            Status.LOADING -> handleLoadingStateImgUpload()
            Status.SUCCESS -> validateImagUploadData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    private fun handleLoadingStateImgUpload() {
        Utils.showLoadingDialog(this)
    }

    private fun validateImagUploadData(data: Any?) {
        Utils.hideLoadingDialog()
        // On a matching "success" response the dialog is closed and only the check icon for the
        // side in checkViewId is shown; other responses leave the dialog open.
        if (data is UploadVehicleDocsResponseDTO && data.status.equals("success")) {
            uiOperations.renderToast(this, R.string.success_modified)
            mAlertDialog.dismiss()

            // The edit text keeps its old filename; only the check icon reflects the new upload.
            when (checkViewId) {
                R.id.idBackIcon -> {
                    val idBackViewIcon: ImageView = findViewById(R.id.idBackCheckIcon)
                    idBackViewIcon.visibility = View.VISIBLE
                }

                R.id.id_front_Icon -> {
                    val idFrontViewIcon: ImageView = findViewById(R.id.idFrontCheckIcon)
                    idFrontViewIcon.visibility = View.VISIBLE
                }
            }

        }
    }

    private fun handleErrorStateImgUpload(error: Throwable) {
        val mProgressBar: ProgressBar = mDialogView.findViewById(R.id.progressBarImgDialog)
        uiOperations.hideLoadingState(mProgressBar)
        uiOperations.renderToast(this, R.string.invalid_data)
        uiOperations.logError(error)
    }

    /**
     * The continue button only closes the screen; uploads have already been sent from the dialog.
     */
    private fun setUpContinueBtn() {
        findViewById<AppCompatButton>(R.id.continue_button_personal).setOnClickListener {

            // to avoid double click
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener

            mLastClickTime = SystemClock.elapsedRealtime()

            finish()
        }
    }

    fun pickString(word: String): String {
        // Returns the last 8 characters of a filename that is at least 8 long, e.g. "abcd1234.jpg"
        // gives "1234.jpg"; a shorter one, or exactly 8, is returned as is.
        if (word.length == 8) return word
        // Length 8 was handled above, so the whole word here is returned only for lengths under 8.
        return if (word.length <= 8) word else word.substring(word.length - 8)
    }
}
