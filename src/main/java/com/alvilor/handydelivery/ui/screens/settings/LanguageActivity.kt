/*
 * Lets the user switch the app between English and Arabic with two mutually exclusive buttons.
 * onCreate builds the helpers, inflates the layout and styles the toolbar and status bar, then
 * marks the saved language before wiring the buttons. A tap is debounced, clears the other button
 * and stores the new locale. It then restarts HomeActivity and finishes this screen so the whole
 * UI reloads in the chosen language.
 */
package com.alvilor.handydelivery.ui.screens.settings

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageButton

import androidx.lifecycle.ViewModelProvider

import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.common.utils.LocaleManager
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.common.utils.connection.ConnectionCheck
import com.alvilor.handydelivery.common.utils.connection.DaggerConnectionCheckComponent
import com.alvilor.handydelivery.common.utils.ui_operations.DaggerUiOperationsComponent
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivity

import kotlinx.android.synthetic.main.language_activity.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class LanguageActivity : BaseActivity() {

    companion object {
        fun newInstance(): LanguageActivity {
            return LanguageActivity()
        }
    }

    private var data: String = ""
    private lateinit var viewModel: TermsViewModel
    /**
     * Shared by both buttons, so a tap on either one within 500 ms of the last accepted tap is
     * ignored.
     */
    private var mLastClickTime: Long = 0

    lateinit var uiOperations: UiOperations

    lateinit var connection : ConnectionCheck

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpDagger()
        setContentView(R.layout.language_activity)
        setSupportActionBar(toolbar)
        setUpStatusBar()
        setUpBackBtn()

        toolbarTittle?.let { it.text = getString(R.string.language) }
        viewModel = ViewModelProvider(this).get(TermsViewModel::class.java)

        checkSavedLanguage()
        handleLanguageBtns()
    }

    /**
     * Builds the connection checker and UI helpers from their own Dagger components, since nothing
     * injects these fields.
     */
    private fun setUpDagger() {
        connection = DaggerConnectionCheckComponent.create().connection
        uiOperations = DaggerUiOperationsComponent.create().uiOperations
    }

    /**
     * On API 23 and above, the light-status-bar flag gives dark icons on the white bar. Older
     * versions keep the default bar.
     */
    private fun setUpStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE
        }
    }

    private fun setUpBackBtn() {
        toolbar.findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun handleLanguageBtns() {

        english_btn.setOnClickListener {
            // Example: if a tap is accepted at 10,000 ms, a second tap at 10,300 ms gives 300 <
            // 500 and is dropped. Because the clock counts from boot, the first tap always passes
            // the check against 0.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            arabic_btn.isChecked = false
            changeLanguage("en")
        }

        arabic_btn.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            english_btn.isChecked = false
            // Only the Arabic path resets Retrofit's global domain to ApiModule.baseUrl() before
            // the locale changes.
            RetrofitUrlManager.getInstance().setGlobalDomain(ApiModule.baseUrl())
            changeLanguage("ar")
        }
    }

    private fun checkSavedLanguage() {
        val lang = Utils.getCurrentLangUtil(this)
        // Any value other than "ar" or "en" leaves both buttons as the layout defines them.
        when (lang) {
            "ar" -> {
                english_btn.isChecked = false
                arabic_btn.isChecked = true
            }
            "en" -> {
                english_btn.isChecked = true
                arabic_btn.isChecked = false
            }
        }
    }

    /**
     * The language is saved first and the resources updated next, so HomeActivity reads the new
     * locale when it starts.
     */
    private fun changeLanguage(language: String) {
        LocaleManager.getSharedPrefrencesHelper().setLanguage(applicationContext, language)
        LocaleManager.updateResources(applicationContext, language)
        navigateToHome()
    }


    /**
     * CLEAR_TOP with NEW_TASK clears the activities above an existing HomeActivity, and finish()
     * removes this screen, so Back does not return to the old language.
     */
    fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        finish()
    }

}
