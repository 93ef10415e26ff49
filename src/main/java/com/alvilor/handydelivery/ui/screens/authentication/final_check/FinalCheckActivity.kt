/*
 * Shows the final-check screen, watches the move event of an activity-scoped SplashViewModel, and
 * replaces the whole task with the home screen when that event carries true.
 */
package com.alvilor.handydelivery.ui.screens.authentication.final_check

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.BaseActivity
import com.alvilor.handydelivery.common.utils.EventObserver
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.splash.SplashViewModel

class FinalCheckActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.final_check_activity)
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        setupNavigation()
    }

    private fun setupNavigation() {
        // The activity is the lifecycle owner, so events stop arriving once it is destroyed; a
        // false value leaves this screen open.
        viewModel.move.observe(this, EventObserver {
            if (it) {
                navigateToHome()
            }
        })
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        // Assigning flags replaces any earlier ones; CLEAR_TASK only takes effect together with
        // NEW_TASK, and the pair empties the task so Back from home cannot return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
