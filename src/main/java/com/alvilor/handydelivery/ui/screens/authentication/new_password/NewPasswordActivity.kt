/*
 * Lets a user change their password: the screen collects the old password, a new one and its
 * confirmation, and each field has a tap-to-reveal eye icon. onCreate wires the toolbar, status
 * bar, send button and three touch listeners, and creates the NewPasswordViewModel. The send
 * button hands this activity to SendButtonClickListener. isValidInput and processResponse are
 * internal, so code outside the class can validate the password fields and feed request states
 * back. processResponse drives the loading dialog and closes the screen when a reply reports
 * status "success".
 */
package com.alvilor.handydelivery.ui.screens.authentication.new_password

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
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
import com.alvilor.handydelivery.data.model.new_password.NewPasswordResponseNewPasswordDTO

class NewPasswordActivity: BaseActivity() {
    /**
     * connection and uiOperations are filled by setUpDagger from newly created component
     * instances, so they must be assigned before any toast or error handling runs; onCreate does
     * this first.
     */
    lateinit var connection: ConnectionCheck
    lateinit var uiOperations: UiOperations
    lateinit var viewModel: NewPasswordViewModel
    var mLastClickTime: Long = 0
    var password: String = ""
    var passwordConfrimation: String = ""
    /**
     * Minimum length in characters for both the old and the new password; a value of exactly 6
     * characters passes isValidInput.
     */
    private val passwordMinCharacterLength = 6

    var oldPassword: String = ""
    var authorization: String = ""


    companion object {
        fun newInstance(): NewPasswordActivity {
            return NewPasswordActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view setup, so uiOperations is ready before the listeners
        // attached below can fire.
        setUpDagger()
        setContentView(R.layout.new_password_activity)
        // The toolbar becomes the action bar before setUpBackBtn looks up the back button inside
        // it.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setUpStatusBar()
        setUpBackBtn()
        // With the safe call, a layout without this id skips the title step instead of throwing.
        findViewById<TextView>(R.id.toolbarTittle)?.text = ""
        // ViewModelProvider scopes the model to this activity, so it survives configuration
        // changes; it is assigned before the send button listener is attached, so it is set before
        // any click can arrive.
        viewModel = ViewModelProvider(this).get(NewPasswordViewModel::class.java)
        handleSendBtn()
        setUpPasswordEditText()
        setUpOldPasswordEditText()
        setUpPasswordConfirmationEditText()


    }

    private fun setUpDagger() {
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
    }


    private fun setUpStatusBar() {
        // The light status bar flag needs API 23 (M); on older releases the status bar keeps its
        // theme look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            // The light flag draws the status bar icons dark so they stay visible on the white
            // bar; the assignment replaces any other flags on the decor view.
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The back button lives inside the toolbar layout, so it is looked up through the toolbar.
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener { onBackPressed() }
    }

    private fun handleSendBtn() {
        val sendButton = findViewById<AppCompatButton>(R.id.send_button_newPassword)
        // One listener object is built with a reference to this activity, and it decides what a
        // click does.
        sendButton.setOnClickListener(SendButtonClickListener(this))

    }

    /**
     * Checks the three fields in order and stops at the first failure, so the user sees only one
     * toast. Example: an old password "abc12" (5 characters) fails the first check with
     * password_validate even when the two new passwords differ.
     */
    internal fun isValidInput(): Boolean {
        if (oldPassword.isEmpty() || oldPassword.length < passwordMinCharacterLength){
            uiOperations.renderToast(this, R.string.password_validate)
            return false
        }
        if (password.isEmpty() || password.length < passwordMinCharacterLength) {
            uiOperations.renderToast(this, R.string.password_validate)
            return false
        }
        // Reached only once the new password has at least 6 characters; the comparison is exact
        // and case-sensitive.
        if (password != passwordConfrimation){
            uiOperations.renderToast(this, R.string.password_not_match)
            return false
        }
        return true
    }

    /**
     * response!! throws NullPointerException when a null response is passed in.
     */
    internal fun processResponse(response: Resource<out Any>?) {
        when (response!!.status) {
            // LOADING shows the dialog, and both the SUCCESS and ERROR paths hide it, so a request
            // that never leaves LOADING keeps the dialog on screen.
            Status.LOADING -> Utils.showLoadingDialog(this)
            Status.SUCCESS -> {
                validateData(response.data)

            }
            Status.ERROR -> {
                Utils.hideLoadingDialog()
                // error!! expects every ERROR state to carry an error; a null one throws here,
                // after the dialog is already hidden.
                handleErrorState(this, uiOperations, response.error!!)
            }
        }
    }

    /**
     * Hides the loading dialog first, whatever the data is. Data that is not a
     * NewPasswordResponseNewPasswordDTO, or whose status is anything other than "success", leaves
     * the screen open and shows no message.
     */
    private fun validateData(data: Any?) {
        Utils.hideLoadingDialog()
        if (data is NewPasswordResponseNewPasswordDTO) {
            if (data.status == "success"){
                // finish() closes this screen and returns to the previous activity in the back
                // stack.
                finish()
            }



        }

    }
    /**
     * Makes the eye icon toggle masking on the old password field. The tap zone depends on the
     * language: for "ar" the eye is the left compound drawable, and for "en" it is the right one.
     * Any other language matches no branch, so the touch passes on.
     */
    private fun setUpOldPasswordEditText() {
        val closedEyOldPass = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val openEyOldPass = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val lockIco = ContextCompat.getDrawable(this, R.drawable.ic_lock_ico)

        val oldPasswordEditText = findViewById<AppCompatEditText>(R.id.old_password_editText)
        oldPasswordEditText.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Acts only when the finger lifts; DOWN and MOVE events fall through to the
                // EditText for normal focus and cursor handling.
                if (event.action == MotionEvent.ACTION_UP) {
                    when (Utils.getCurrentLangUtil(this@NewPasswordActivity)) {
                        "ar" -> {
                            // The zone is any rawX up to 150 pixels past the field's left edge.
                            // With left = 40, taps at rawX 190 or less toggle.
                            if (event.rawX <= oldPasswordEditText.left + 150) {

                                val drawable = oldPasswordEditText.compoundDrawables[0]

                                // The icon on screen is identified by comparing its constantState
                                // with that of freshly loaded drawables. The instances differ, but
                                // drawables loaded from the same resource normally share that
                                // state.
                                if (drawable.constantState == closedEyOldPass?.constantState) {
                                    oldPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(openEyOldPass, null, lockIco, null)
                                    // The old password shows in plain text while the open-eye
                                    // icon is on the left.
                                    oldPasswordEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    oldPasswordEditText.setSelection(oldPasswordEditText.length())
                                } else if (drawable.constantState == openEyOldPass?.constantState) {
                                    oldPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(closedEyOldPass, null, lockIco, null)
                                    // Masks the text again. Changing inputType moves the cursor
                                    // to the start, hence the setSelection to the end.
                                    oldPasswordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    oldPasswordEditText.setSelection(oldPasswordEditText.length())
                                }
                                // Returning true consumes a tap inside the zone, so the EditText
                                // does not also process it.
                                return true
                            }

                        } // Arabic

                        "en" -> if (event.rawX >= oldPasswordEditText.right - oldPasswordEditText.compoundDrawables[2].bounds.width() - 100) {

                            // The zone is the right drawable's width plus 100 pixels. With right =
                            // 1000 and an icon 48 wide, the threshold is 852, so rawX 860 toggles
                            // and 840 does not.
                            val drawable = oldPasswordEditText.compoundDrawables[2]
                            if (drawable.constantState == closedEyOldPass?.constantState) {
                                // The English layout keeps the lock on the left and the eye on the
                                // right, mirroring the Arabic branch.
                                oldPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, openEyOldPass, null)
                                oldPasswordEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                oldPasswordEditText.setSelection(oldPasswordEditText.length())
                            } else if (drawable.constantState == openEyOldPass?.constantState) {
                                oldPasswordEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, closedEyOldPass, null)
                                oldPasswordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                oldPasswordEditText.setSelection(oldPasswordEditText.length())
                            }
                            return true
                        }//English
                    }
                }
                // Non-UP events, taps outside the zone and unmatched languages return false, so
                // the EditText handles them normally.
                return false
            }
        })
    }
    /**
     * Applies the same toggle as the old password field to the new password field, with its own
     * drawables loaded here.
     */
    private fun setUpPasswordEditText() {
        val closedEyes = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val openEyes = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val lockIco = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)

        val passwordEditText = findViewById<AppCompatEditText>(R.id.password_editText)
        passwordEditText.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    when (Utils.getCurrentLangUtil(this@NewPasswordActivity)) {
                        "ar" -> {

                            // Same 150-pixel zone from the left edge as for the old password
                            // field.
                            if (event.rawX <= passwordEditText.left + 150) {

                                val drawable = passwordEditText.compoundDrawables[0]

                                // As above, the constantState comparison tells which eye icon is
                                // currently shown.
                                if (drawable.constantState == closedEyes?.constantState) {
                                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(openEyes, null, lockIco, null)
                                    passwordEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    passwordEditText.setSelection(passwordEditText.length())
                                } else if (drawable.constantState == openEyes?.constantState) {
                                    passwordEditText.setCompoundDrawablesWithIntrinsicBounds(closedEyes, null, lockIco, null)
                                    passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    passwordEditText.setSelection(passwordEditText.length())
                                }

                                // Consumes the tap so the field does not also react to it.
                                return true
                            } //ARABIC

                        }
                        "en" -> if (event.rawX >= passwordEditText.right - passwordEditText.compoundDrawables[2].bounds.width() - 100) {

                            // The right drawable is read again here. The threshold above assumes
                            // it exists, since its bounds were already read.
                            val drawable = passwordEditText.compoundDrawables[2]

                            if (drawable.constantState == closedEyes?.constantState) {
                                passwordEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, openEyes, null)
                                passwordEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                passwordEditText.setSelection(passwordEditText.length())
                            } else if (drawable.constantState == openEyes?.constantState) {
                                passwordEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, closedEyes, null)
                                passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                passwordEditText.setSelection(passwordEditText.length())
                            }

                            // Consumes the tap inside the English zone.
                            return true

                        }//English
                    }
                }
                // All other touches go back to the EditText unhandled.
                return false
            }
        })

    }
    /**
     * Applies the same toggle to the confirmation field. Each listener keeps its own state, so
     * revealing one field leaves the other two masked.
     */
    private fun setUpPasswordConfirmationEditText() {
        val closedEyes = ContextCompat.getDrawable(this, R.drawable.ic_eye_off)
        val openEyes = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)
        val lockIco = ContextCompat.getDrawable(this, R.drawable.ic_eye_on)

        val passwordConfirmationEditText = findViewById<AppCompatEditText>(R.id.password_confirmation_editText)
        passwordConfirmationEditText.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    when (Utils.getCurrentLangUtil(this@NewPasswordActivity)) {
                        "ar" -> {
                            // The Arabic zone is again measured from the field's left edge.
                            if (event.rawX <= passwordConfirmationEditText.left + 150) {

                                val drawable = passwordConfirmationEditText.compoundDrawables[0]

                                if (drawable.constantState == closedEyes?.constantState) {
                                    passwordConfirmationEditText.setCompoundDrawablesWithIntrinsicBounds(openEyes, null, lockIco, null)
                                    passwordConfirmationEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                    passwordConfirmationEditText.setSelection(passwordConfirmationEditText.length())
                                } else if (drawable.constantState == openEyes?.constantState) {
                                    passwordConfirmationEditText.setCompoundDrawablesWithIntrinsicBounds(closedEyes, null, lockIco, null)
                                    passwordConfirmationEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                    passwordConfirmationEditText.setSelection(passwordConfirmationEditText.length())
                                }
                                // Consumes the tap, as in the other two fields.
                                return true
                            }
                        } // Arabic

                        "en" -> if (event.rawX >= passwordConfirmationEditText.right - passwordConfirmationEditText.compoundDrawables[2].bounds.width() - 100) {

                            // The English branch reads the right drawable, where the eye sits in
                            // that layout.
                            val drawable = passwordConfirmationEditText.compoundDrawables[2]

                            if (drawable.constantState == closedEyes?.constantState) {
                                passwordConfirmationEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, openEyes, null)
                                passwordConfirmationEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                                passwordConfirmationEditText.setSelection(passwordConfirmationEditText.length())
                            } else if (drawable.constantState == openEyes?.constantState) {
                                passwordConfirmationEditText.setCompoundDrawablesWithIntrinsicBounds(lockIco, null, closedEyes, null)
                                passwordConfirmationEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                                passwordConfirmationEditText.setSelection(passwordConfirmationEditText.length())
                            }
                            // Consumes the tap inside the English zone.
                            return true
                        }//English
                    }
                }
                // Touches not handled above are left to the EditText.
                return false
            }
        })
    }
}
