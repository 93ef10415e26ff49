/*
 * Robolectric tests that run HomeActivity against the backend through Driver. Each test signs up a
 * driver with its own city id and sets up approval or orders through Backend. It then builds the
 * screen with home() and polls with waitFor until the views or the driver's tree nodes show the
 * change. changeStatus opens the status sheet and confirms it, and waits for the reply before the
 * test reads the status again. rows lets a hidden list and an empty one both count as zero.
 */
package com.alvilor.handydelivery.ui.screens

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.ui.screens.authentication.PhoneVerificationActivity.PhoneVerificationViewModel
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailActivity
import com.alvilor.handydelivery.ui.screens.profile.ProfileViewModel
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * Driver.settle waits for the loading dialog to close, so assertions read the loaded header,
     * banner and lists rather than the empty layout.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { Driver.settle() }

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A list that isn't VISIBLE counts 0 even if its adapter still holds items, and a missing
     * adapter also counts 0, so an expected 0 covers both a hidden and an emptied list.
     */
    private fun HomeActivity.rows(id: Int) = findViewById<RecyclerView>(id).let { if (it.visibility == View.VISIBLE) it.adapter?.itemCount ?: 0 else 0 }

    /** Taps the status and the sheet's button. */
    private fun HomeActivity.changeStatus() {
        Driver.tap(findViewById(R.id.cl_status))
        // The sheet is found by its fragment tag, and waitFor polls because the show transaction
        // may not have run when the tap returns.
        val sheet = waitFor("the status sheet") { supportFragmentManager.findFragmentByTag("DriverStatusBottomSheet") as DialogFragment? }
        Driver.tap(sheet.requireView().findViewById(R.id.btn_change_status))
        // Without this wait, the next read of tv_status or the tree could come before the status
        // reply.
        Driver.settle()
    }

    @Test
    fun homeShowsTheDriverThePhoneBannerOrTheBalance() {
        val driver = Driver.signUp(14)
        // The driver takes the order to completed before home opens, so the balance shown is the
        // one after that delivery.
        Driver.order(14, "processing", "carried", "completed")
        val home = home()
        val header = home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Karim", header.findViewById<TextView>(R.id.user_name_side).text.toString())
        // The phone is not verified yet, so the banner is expected instead of the balance.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.cl_verify_phone_layout).visibility)
        assertEquals("18.00 " + home.getString(R.string.sar), home.text(R.id.your_balance_txt))

        val token = ProfileViewModel().getAuthorizationFromRepo(Driver.context)!!
        // A code is requested, then checked with the code the backend reports for this driver, so
        // the phone is verified outside the screen. A fresh home() then has to read the new state.
        await(ProfileViewModel().getVerifyPhoneResponseFromRepo(token, Driver.context))
        await(PhoneVerificationViewModel().getCheckVerificationResponseFromRepo(token, Driver.context, Backend.verificationCode(driver)))
        val verified = home()
        assertEquals(View.INVISIBLE, verified.findViewById<View>(R.id.cl_verify_phone_layout).visibility)
        assertEquals(View.VISIBLE, verified.findViewById<View>(R.id.balance_layout).visibility)
    }

    @Test
    fun onlyAnApprovedDriverGoesOnlineAndSeesListedOrdersLiveUntilOffline() {
        val driver = Driver.signUp(15)
        // This screen is set up and then destroyed before the live one opens. The check later on
        // shows that a destroyed screen does not receive the online status.
        val closed = Robolectric.buildActivity(HomeActivity::class.java).setup().also { Driver.settle() }.pause().stop().destroy().get()
        val home = home()
        home.changeStatus()
        // The driver is not approved yet, so going online is refused with a toast and the driver's
        // status node stays offline.
        assertEquals(home.getString(R.string.cant_go_online), ShadowToast.getTextOfLatestToast())
        waitFor("offline") { Backend.tree("Handy/Drivers/15/$driver/status").takeIf { it == "offline" } }

        Backend.admin("approve/$driver")
        home.changeStatus()
        waitFor("online") { Backend.tree("Handy/Drivers/15/$driver/status").takeIf { it == "online" } }
        assertEquals(home.getString(R.string.active), home.text(R.id.tv_status))
        // The order is listed after the driver is online, so it has to show up live without
        // reopening the screen.
        Backend.listOrder(15)
        waitFor("the listed order") { home.rows(R.id.rv_listed_orders).takeIf { it == 1 } }
        assertNotEquals(home.getString(R.string.active), closed.text(R.id.tv_status))

        home.changeStatus()
        waitFor("offline") { home.text(R.id.tv_status).takeIf { it == home.getString(R.string.offline) } }
        // Offline, the newly listed order stays out of the listed rows, while the order the driver
        // takes (processing) shows among the active orders.
        Backend.listOrder(15)
        Driver.order(15, "processing")
        waitFor("the active order") { home.rows(R.id.rv_active_orders).takeIf { it == 1 } }
        assertEquals(0, home.rows(R.id.rv_listed_orders))
    }

    @Test
    fun aListedOrderIsPreviewedAcceptedAndOpenedFromTheActiveOrders() {
        val driver = Driver.signUp(16)
        Backend.admin("approve/$driver")
        val home = home()
        home.changeStatus()
        // orderJson gives the store the name Corner Shop, and the preview sheet shows it as the
        // client name.
        val order = Driver.order(16, json = Driver.orderJson(16))
        waitFor("the listed order") { home.rows(R.id.rv_listed_orders).takeIf { it == 1 } }

        Driver.tap(home.findViewById<RecyclerView>(R.id.rv_listed_orders).findViewHolderForAdapterPosition(0)!!.itemView)
        val sheet = waitFor("the order sheet") { home.supportFragmentManager.findFragmentByTag("ShowOrderDetailsSheet") as DialogFragment? }
        Driver.settle()
        assertEquals("Corner Shop", sheet.requireView().findViewById<TextView>(R.id.client_name).text.toString())
        // Tapping the sheet's button accepts the order and opens OrderDetailActivity with the
        // order id. The order then moves from the listed rows to the active rows.
        Driver.tap(sheet.requireView().findViewById(R.id.btn_change_status))
        val details = waitFor("the order screen") { shadowOf(home).nextStartedActivity }
        assertEquals(OrderDetailActivity::class.java.name to order, details.component!!.className to details.getStringExtra("id"))

        waitFor("the active order") { home.rows(R.id.rv_active_orders).takeIf { it == 1 } }
        assertEquals(0, home.rows(R.id.rv_listed_orders))
        // Tapping the active row opens the same order's screen again.
        Driver.tap(home.findViewById<RecyclerView>(R.id.rv_active_orders).findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(order, shadowOf(home).nextStartedActivity.getStringExtra("id"))
    }
}
