/*
 * Follows the splash screen to the activity it starts, once with no stored session and once with a
 * driver's session, and checks that the app reaches login or home respectively.
 */
package com.alvilor.handydelivery.ui.screens.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alvilor.handydelivery.ui.screens.Driver
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app as the launcher does (the application, then its launcher activity) and follows it
 * to the first screen it reaches, which it prints.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Builds the splash activity with the package's launcher intent. It lets three seconds of
     * looper time pass so the splash can start its next screen, then builds that screen from the
     * started intent.
     */
    private fun reachedScreen(): Activity {
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next: Intent = shadowOf(splash).nextStartedActivity
        // The class is loaded by the name in the intent's component and cast without a check, so
        // the intent's extras reach the built activity as well.
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        println("The app reached ${screen.javaClass.simpleName}")
        return screen
    }

    @Test
    fun signedOutItReachesLogin() {
        assertEquals(LoginActivity::class.java, reachedScreen().javaClass)
    }

    @Test
    fun withAStoredSessionItReachesHome() {
        // Stores a driver session before the app starts.
        Driver.signUp(1)
        assertEquals(HomeActivity::class.java, reachedScreen().javaClass)
    }
}
