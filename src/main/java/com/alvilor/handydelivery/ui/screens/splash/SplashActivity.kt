/*
 * Shows the splash layout, gets its SplashViewModel, and waits for that view model's move event.
 * When the event carries true, it records the first phone-verification flag through the view
 * model. It then opens HomeActivity if a stored authorization is non-empty, or LoginActivity
 * otherwise, and finishes itself.
 */
package com.alvilor.handydelivery.ui.screens.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.utils.EventObserver
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity

class SplashActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        setupNavigation()
    }

    private fun setupNavigation() {
        // The LiveData starts as Event(false), so observers see that first and ignore it. Only the
        // later true value, posted after the splash delay, triggers navigation.
        viewModel.move.observe(this, EventObserver {
            if (it)
                navigateToSignUp()
        })
    }

    private fun navigateToSignUp() {
        val context: Context = this
        // Runs on every navigation, before the destination is chosen, whichever screen is picked.
        viewModel.getFirstVerifyPhoneCheck(context)
        var intent = Intent()
        // A stored authorization means the user is already signed in
        if (!viewModel.getAuthorizationFromRepo(context).isNullOrEmpty())
            intent = Intent(context, HomeActivity::class.java)
        else
            intent = Intent(context, LoginActivity::class.java)

        startActivity(intent)
        // Closing the splash screen keeps the back button from returning to it.
        finish()
    }
}
