/*
 * Each ID icon opens a dialog that records which icon it belongs to and the form field name,
 * id_front_view or id_back_view, that its picture is sent under. The picture is chosen through
 * ImagePicker, whose result arrives in onActivityResult. There the image is previewed and copied
 * to a file path, and handleUpload rebinds the dialog's button to send it. A success reply closes
 * the dialog and shows the check mark for the icon saved in checkViewId; Continue does not check
 * the uploads.
 */
package com.alvilor.handydelivery.ui.screens.authentication.personal_docs

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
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
import com.alvilor.handydelivery.ui.screens.authentication.bank_account.BankAccountActivity
import com.github.dhaval2404.imagepicker.ImagePicker
import kotlinx.android.synthetic.main.image_upload_dialog.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * The sign-up twin of PersonalDocumentProfileActivity: the two sides of the ID are uploaded one by
 * one, each shown as done, and Continue moves on to the bank account.
 */
class PersonalDocumentActivity : BaseActivity() {

    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    private lateinit var viewModel: PersonalDocsViewModel

    /**
     * The open upload dialog and its view. Both are replaced each time an icon is tapped, so later
     * steps act on the latest dialog.
     */
    private lateinit var mAlertDialog: AlertDialog
    private lateinit var mDialogView: View

    // which icon's dialog is open, and the form field its picture is sent under
    private var checkViewId = 0
    private var imageKey = ""

    /**
     * One tap time is shared by the icons, the Continue button and the dialog's send button, so a
     * tap on any of them blocks the others for 500 ms.
     */
    private var mLastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
        setContentView(R.layout.personal_docs_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.toolbarTittle)?.text = getString(R.string.create_account)

        viewModel = ViewModelProvider(this).get(PersonalDocsViewModel::class.java)
        // Both icons share one handler; imageUploadDialog tells them apart by the tapped view's
        // id.
        for (icon in listOf(R.id.id_front_Icon, R.id.idBackIcon)) {
            findViewById<ImageView>(icon).setOnClickListener {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
                mLastClickTime = SystemClock.elapsedRealtime()
                imageUploadDialog(it)
            }
        }
        findViewById<AppCompatButton>(R.id.continue_button_personal).setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            // Finishing here means going back from the bank account step does not return to this
            // screen.
            startActivity(Intent(this, BankAccountActivity::class.java))
            finish()
        }
    }

    private fun imageUploadDialog(view: View) {
        mDialogView = LayoutInflater.from(this).inflate(R.layout.image_upload_dialog, null)
        mDialogView.findViewById<TextView>(R.id.vehicleDocsText).text = getString(R.string.personal_docs)
        // Any id other than the front icon is treated as the back, so only these two icons may
        // call this.
        if (view.id == R.id.id_front_Icon) {
            mDialogView.pleaseAttachText.text = getString(R.string.attach_id_front_view)
            mDialogView.step1.text = getString(R.string.id_front_view_step_1)
            imageKey = "id_front_view"
        } else {
            mDialogView.pleaseAttachText.text = getString(R.string.attach_id_back_view)
            mDialogView.step1.text = getString(R.string.id_back_view_step_1)
            imageKey = "id_back_view"
        }
        checkViewId = view.id
        mAlertDialog = AlertDialog.Builder(this).setView(mDialogView).show()
        // The first tap on this button only reveals the preview and camera icon, relabels the
        // button Upload and opens the picker. Once a picture is chosen, handleUpload replaces this
        // listener with the sending one.
        mDialogView.upload_final_image_btn.setOnClickListener {
            mDialogView.img_final.visibility = View.VISIBLE
            mDialogView.final_camera_icon.visibility = View.VISIBLE
            mDialogView.upload_final_image_btn.text = getString(R.string.upload)
            handleImagePicker()
        }
        mDialogView.final_camera_icon.setOnClickListener { handleImagePicker() }
    }

    private fun handleImagePicker() {
        // Crops, compresses to about 1024 KB and limits the result to 1080 by 1080 pixels; the
        // library delivers the result to onActivityResult.
        ImagePicker.with(this)
            .crop()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is used only when a dialog has been shown. mDialogView is lateinit, so
        // without the check a result that arrives before any dialog would throw.
        if (resultCode == Activity.RESULT_OK && ::mDialogView.isInitialized) {
            mDialogView.img_final.setImageURI(data?.data)
            // A null Uri, or one that cannot be opened, returns null. Then nothing is uploaded and
            // the button keeps its picker listener.
            val filePath = FileUtil.getFilePath(this, data?.data) ?: return
            handleUpload(File(filePath), imageKey)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // ImagePicker reports its failures with its own result code and an error text in the
            // Intent.
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }

    // After a picture is picked, the dialog's button sends it.
    private fun handleUpload(file: File, imageKey: String) {
        // Replacing the listener means a later tap sends this file instead of opening the picker;
        // picking again rebinds it to the newest file.
        mDialogView.upload_final_image_btn.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()

            if (connection.isInternetAvailable(this)) {
                // The picture goes under imageKey, so the server gets it as the front or back
                // field chosen when the dialog opened.
                val body = MultipartBody.Part.createFormData(imageKey, file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                // _method PUT travels as a form part of its own next to the image.
                val method = MultipartBody.Part.createFormData("_method", "PUT")
                viewModel.getUploadVehicleDocsResponseFromRep(viewModel.getAuthorizationFromRepo(this)!!, method, body, this)
                    .observe(this, Observer { processImgUploadResponse(it) })
            } else {
                Utils.hideLoadingDialog()
                uiOperations.renderToast(this, R.string.No_Internet_Connection)
            }
        }
    }

    private fun processImgUploadResponse(response: Resource<UploadVehicleDocsResponseDTO>?) {
        when (response!!.status) {
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> validateImagUploadData(response.data)
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    private fun validateImagUploadData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is UploadVehicleDocsResponseDTO && data.status == "success") {
            mAlertDialog.dismiss()
            // checkViewId picks the check icon: the front icon's id shows the front check, and any
            // other id shows the back one.
            findViewById<ImageView>(if (checkViewId == R.id.id_front_Icon) R.id.idFrontCheckIcon else R.id.idBackCheckIcon)
                .visibility = View.VISIBLE
        }
    }
}
