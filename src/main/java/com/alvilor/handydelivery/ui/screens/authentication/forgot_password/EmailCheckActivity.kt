/*
 * Shows the email-check screen with a white status bar, a blank toolbar title and a toolbar back
 * button; the OK button opens the login screen and closes this flow so Back cannot reach it.
 */
package com.alvilor.handydelivery.ui.screens.authentication.forgot_password

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.splash.SplashViewModel

class EmailCheckActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel
    private var mLastClickTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_check_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        setUpStatusBar()
        setUpBackBtn()

        // The safe call skips this when the layout has no toolbarTittle view.
        findViewById<TextView>(R.id.toolbarTittle)?.text = ""

        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        handleOkBtn()

    }

    private fun setUpBackBtn() {
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpStatusBar() {
        // The light-status-bar flag, which draws dark icons over the white bar, needs API 23;
        // older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.WHITE

        }
    }

    private fun handleOkBtn() {
        findViewById<AppCompatButton>(R.id.ok_button).setOnClickListener {
            // Clicks within 500 ms of the last accepted one are ignored, e.g. clicks at 10000 and
            // 10300 ms open login only once; the first click passes because mLastClickTime starts
            // at 0.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return@setOnClickListener
            } else {
                mLastClickTime = SystemClock.elapsedRealtime()
                navigateToLogin()
            }
        }
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // finishAffinity also closes the activities below this one with the same affinity, so Back
        // from login does not lead back here.
        finishAffinity()
    }

}
