/*
 * Robolectric tests of the navigation drawer, logging out, chat and location tracking, driven from
 * HomeActivity. The chat login done by BeldeTro is kept between tests, so chatLoggedOut logs out
 * any user left from an earlier test before each one. chatUser creates the chat peers an order or
 * support needs. home() builds and settles the home screen, and drawer taps a row and returns the
 * intent it started. chatStatus reads the login status the home screen stores after its chat
 * login.
 */
package com.alvilor.handydelivery.ui.screens

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.work.TrackLocationService
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginActivity
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsActivity
import com.alvilor.handydelivery.ui.screens.balance.BalanceActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivityViewModel
import com.alvilor.handydelivery.ui.screens.my_trips.MyTripsActivity
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import com.alvilor.handydelivery.ui.screens.settings.SettingsActivity
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class SessionScreensTest {

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { Driver.settle() }

    /**
     * The row is found by adapter position, so positions follow the order of the drawer list. The
     * result is null when the row started nothing.
     */
    private fun HomeActivity.drawer(position: Int): Intent? {
        Driver.tap(findViewById<RecyclerView>(R.id.nav_drawer_body_list).findViewHolderForAdapterPosition(position)!!.itemView)
        return shadowOf(this).nextStartedActivity
    }

    private fun chatStatus() = HomeActivityViewModel().getChatLoginStatus(Driver.context)

    /** A chat user the store's, the customer's or support's app would have made; it may exist already. */
    private fun chatUser(uid: String) {
        // done turns true on success and on error alike, because a user left by an earlier run
        // makes the create fail. waitFor only waits for either answer.
        var done = false
        BeldeTro.createUser(User().apply { this.uid = uid; name = "User $uid" }, "YOUR_BELDETRO_AUTH_KEY",
            object : BeldeTro.CallbackListener<User>() {
                override fun onSuccess(user: User?) { done = true }
                override fun onError(e: BeldeTroException?) { done = true }
            })
        waitFor("the chat user") { done.takeIf { it } }
    }

    /** A driver logged in to the chat by an earlier test is logged out, as its log-out would. */
    @Before
    fun chatLoggedOut() {
        // If no user is logged in there is nothing to log out, and waiting for a callback that
        // never comes would stall the test.
        if (BeldeTro.getLoggedInUser() == null) return
        var done = false
        BeldeTro.logout(object : BeldeTro.CallbackListener<String?>() {
            override fun onSuccess(p0: String?) { done = true }
            override fun onError(e: BeldeTroException?) { done = true }
        })
        waitFor("the chat logout") { done.takeIf { it } }
    }

    @Test
    fun theDrawerOpensEachScreenAndLogOutEndsTheSessionEverywhere() {
        Driver.signUp(17)
        val home = home()
        // Opening home logs the new driver into the chat, and CHAT_LOGIN_SUCCESS is stored once
        // that finishes.
        waitFor("the chat login") { chatStatus()?.takeIf { it == "CHAT_LOGIN_SUCCESS" } }
        // Positions 3 and 5 are left out here because they open support's chat and log out, which
        // are tested separately.
        assertEquals(listOf(MyTripsActivity::class, BalanceActivity::class, SettingsActivity::class, TermsActivity::class).map { it.java.name },
            listOf(0, 1, 2, 4).map { home.drawer(it)!!.component!!.className })
        Driver.tap(home.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view).getHeaderView(0))
        assertEquals(ProfileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // The token is kept before logging out, so the test can show afterwards that the server
        // refuses it with 401.
        val token = HomeActivityViewModel().getAuthorizationFromRepo(Driver.context)!!
        home.drawer(5)
        val login = waitFor("the login screen") { shadowOf(home).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Logging out clears the stored authorization to "", marks the chat as CHAT_LOGIN_FAILED
        // and logs the chat user out.
        assertEquals("", HomeActivityViewModel().getAuthorizationFromRepo(Driver.context))
        waitFor("the chat logout") { chatStatus()?.takeIf { it == "CHAT_LOGIN_FAILED" } }
        assertEquals(null, BeldeTro.getLoggedInUser())
        val expired = await(ProfileViewModel().getProfileResponseFromRepo(token, Driver.context))
        assertEquals(401, (expired.error as HttpException).code())
    }

    @Test
    fun chatWithSupportTheStoreAndTheCustomer() {
        Driver.signUp(18)
        // The chat users 1, 501 and 901 stand for support, the store and the customer in
        // orderJson, matching the uid extras checked below.
        listOf("1", "501", "901").forEach(::chatUser)
        val order = Driver.order(18, "processing", json = Driver.orderJson(18))
        val home = home()
        waitFor("the chat login") { chatStatus()?.takeIf { it == "CHAT_LOGIN_SUCCESS" } }
        home.drawer(3)
        assertEquals("1", waitFor("support's chat") { shadowOf(home).nextStartedActivity }.getStringExtra("uid"))

        val screen = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(Driver.context, OrderDetailActivity::class.java).putExtra("id", order)).setup().get().also { Driver.settle() }
        // While processing, the chat icon opens the store's chat. After the start tap, it opens
        // the customer's chat.
        Driver.tap(screen.findViewById(R.id.iv_chat))
        val store = waitFor("the store's chat") { shadowOf(screen).nextStartedActivity }
        assertEquals(BeldeTroMessageListActivity::class.java.name to "501", store.component!!.className to store.getStringExtra("uid"))
        Driver.tap(screen.findViewById(R.id.btn_change_status))
        Driver.settle()
        Driver.tap(screen.findViewById(R.id.iv_chat))
        assertEquals("901", waitFor("the customer's chat") { shadowOf(screen).nextStartedActivity }.getStringExtra("uid"))

        // After a message is sent from one chat screen, a new screen built from the same intent
        // has to load that one message back from the chat service.
        val chat = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, store).setup().get()
        chat.findViewById<EditText>(com.beldetro.pro.uikit.R.id.et_compose_box).setText("On my way")
        chat.findViewById<View>(com.beldetro.pro.uikit.R.id.btn_send).performClick()
        val again = Robolectric.buildActivity(BeldeTroMessageListActivity::class.java, store).setup().get()
        waitFor("the message kept by the chat service") {
            again.findViewById<RecyclerView>(com.beldetro.pro.uikit.R.id.rv_message_list).adapter?.itemCount?.takeIf { it == 1 }
        }
    }

    @Test
    fun turningLocationOnStartsTrackingThatWritesUnderTheDriversNode() {
        val driver = Driver.signUp(19)
        val home = home()
        // The last AlertDialog on home is the one that asks to turn location on. Its positive
        // button leads to the fine-location permission request.
        val alert = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).lastRequestedPermission.requestedPermissions.single())
        shadowOf(Driver.context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission is granted, then the result is delivered by hand with request code 1,
        // which makes the screen start the tracking service.
        home.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))

        val started = shadowOf(Driver.context as android.app.Application).nextStartedService
        assertEquals(TrackLocationService::class.java.name, started.component!!.className)
        // The service is created and destroyed once, then created again and started, so tracking
        // has to work after a restart.
        Robolectric.buildService(TrackLocationService::class.java, started).create().destroy()
        Robolectric.buildService(TrackLocationService::class.java, started).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0444; longitude = 31.2357; bearing = 90f }
        // The fix is simulated again on each poll until the lat node no longer reads "null", which
        // means the service has written it.
        waitFor("the location in the tree") {
            shadowOf(Driver.context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            Backend.tree("Handy/Drivers/19/$driver/lat").takeIf { it != "null" }
        }
        // The values are written as strings under the city id and the driver's id. The float
        // bearing 90f reads back as "90.0".
        assertEquals(listOf("30.0444", "31.2357", "90.0"), listOf("lat", "lng", "bearing").map { Backend.tree("Handy/Drivers/19/$driver/$it") })
        assertEquals(false, HomeActivityViewModel().getFirstRun(Driver.context))
    }
}
