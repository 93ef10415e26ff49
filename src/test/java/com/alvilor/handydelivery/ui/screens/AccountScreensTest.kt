/*
 * Runs the account screens against the backend that Backend talks to. Each test sets up a driver
 * and orders through Driver and Backend, starts the activity with Robolectric, and polls with
 * waitFor, idling the main looper between tries, until the screen reflects the server's reply. The
 * tests cover balance totals, trips paged in tens with an order's item dialog, settings switches
 * read back from the realtime tree, the language choice steering the API path, and a bank account
 * form round trip. Each test passes its own number to Driver.
 */
package com.alvilor.handydelivery.ui.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.utils.Utils
import com.alvilor.handydelivery.ui.screens.authentication.terms.TermsViewModel
import com.alvilor.handydelivery.ui.screens.balance.BalanceActivity
import com.alvilor.handydelivery.ui.screens.home.HomeActivity
import com.alvilor.handydelivery.ui.screens.my_trips.MyTripsActivity
import com.alvilor.handydelivery.ui.screens.my_trips.MyTripsAdapter
import com.alvilor.handydelivery.ui.screens.profile.BankAccountProfileActivity
import com.alvilor.handydelivery.ui.screens.profile.BankAccountProfileViewModel
import com.alvilor.handydelivery.ui.screens.settings.LanguageActivity
import com.alvilor.handydelivery.ui.screens.settings.SettingsActivity
import com.alvilor.handydelivery.ui.screens.settings.SettingsViewModel
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {


    @Test
    fun balanceShowsTotalsAndTheCompletedOrders() {
        Driver.signUp(5)
        Driver.order(5, "processing", "carried", "completed")
        Driver.order(5, "processing")
        val screen = Robolectric.buildActivity(BalanceActivity::class.java).setup().get()

        // Non-empty balance text marks the reply as applied. The total is then read without
        // waiting, so the test relies on both fields being filled together.
        waitFor("the balance") { screen.findViewById<TextView>(R.id.balance_txt).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("20.00 " + screen.getString(R.string.sar), screen.findViewById<TextView>(R.id.total_txt).text.toString())
        assertEquals("18.00 " + screen.getString(R.string.sar), screen.findViewById<TextView>(R.id.balance_txt).text.toString())
        // One row: of the two orders, only the one moved to completed is listed.
        assertEquals(1, waitFor("the orders") { screen.findViewById<RecyclerView>(R.id.rv_balance_orders).adapter?.itemCount })
    }

    @Test
    fun myTripsLoadPageAfterPageAndShowACompletedOrdersItems() {
        Driver.signUp(6)
        val items = """[{"description": "Rice", "sku_code": "R-1", "quantity": 3, "amount": "9.00"}]"""
        val first = Driver.order(6, "processing", "carried", "completed",
            json = """{"city_id": 6, "delivery_fees": 10, "items": $items}""")
        // Ten processing orders plus the completed one make eleven, one more than the first page's
        // ten, so a second page must be fetched.
        repeat(10) { Driver.order(6, "processing") }
        val screen = Robolectric.buildActivity(MyTripsActivity::class.java).setup().get()
        val trips = screen.findViewById<RecyclerView>(R.id.rv_trips)

        waitFor("the first page") { trips.adapter!!.itemCount.takeIf { it == 10 } }
        // Scrolling to the last loaded row must bring in the next page, and waiting for a count of
        // 11 proves it did.
        trips.scrollToPosition(9)
        waitFor("the second page") { trips.adapter!!.itemCount.takeIf { it == 11 } }
        trips.scrollToPosition(10)
        // Idling runs the pending layout, so position 10 has a view holder to fetch.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val completed = trips.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(screen.getColor(R.color.custom_grey), completed.findViewById<TextView>(R.id.order_status).currentTextColor)
        // A fresh holder is bound to the completed row and then to row 0, to show whether the
        // status colour is reset on reuse. Row 0 is a processing order and must show status_black,
        // not the leftover custom_grey.
        val recycled = (trips.adapter as MyTripsAdapter).run { onCreateViewHolder(trips, 0).also { onBindViewHolder(it, 10); onBindViewHolder(it, 0) } }
        assertEquals(screen.getColor(R.color.status_black), recycled.status.currentTextColor)
        completed.performClick()

        val dialog = waitFor("the order's items") {
            ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().lastOrNull()
        }
        // Breadth-first walk of the dialog's views. Each step maps one level to all its children,
        // ifEmpty(null) ends the sequence at the first empty level, and flatten yields every view.
        val views = generateSequence(listOf(dialog.window!!.decorView)) { level ->
            level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null }
        }.flatten().toList()
        // The order id is zero-padded to five digits after "#HD-", so id "42" must appear as
        // "#HD-00042".
        assertTrue(views.filterIsInstance<TextView>().any { it.text.endsWith("#HD-" + first.padStart(5, '0')) })
        val rows = views.filterIsInstance<RecyclerView>().single()
        // One row, for the single item in the order's items JSON.
        assertEquals(1, rows.adapter!!.itemCount)
    }

    @Test
    fun settingsSwitchNotificationsAndStatusAndOpenTheLanguages() {
        val driver = Driver.signUp(7)
        // Switching notifications off first means the tap below must turn them on.
        SettingsViewModel().setNotificationStatus(Driver.context, 0)
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val notifications = screen.findViewById<SwitchCompat>(R.id.notifications_switch)
        val status = screen.findViewById<SwitchCompat>(R.id.status_switch)

        Driver.tap(notifications)
        waitFor("notifications on") { notifications.isChecked.takeIf { it } }
        assertEquals(true, SettingsViewModel().getNotificationStatus(Driver.context))

        Driver.tap(status)
        // Before approval, going online is refused: the cant_go_online toast appears and the
        // switch stays unchecked.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it == screen.getString(R.string.cant_go_online) } }
        assertFalse(status.isChecked)
        // After approval, the next tap must write online into the driver's status node in the
        // realtime tree, and the tap after that offline.
        Backend.admin("approve/$driver")
        Driver.tap(status)
        waitFor("online") { Backend.tree("Handy/Drivers/7/$driver/status").takeIf { it == "online" } }
        Driver.tap(status)
        waitFor("offline") { Backend.tree("Handy/Drivers/7/$driver/status").takeIf { it == "offline" } }

        Driver.tap(screen.findViewById(R.id.language_txt))
        // Only the started intent is checked, since Robolectric records the next activity rather
        // than launching it.
        assertEquals(LanguageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageChoiceIsSavedAndRequestsFollowIt() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // The tap alone saves the choice, so the sub-URL read right after it already follows the
        // new language.
        Driver.tap(screen.findViewById(R.id.english_btn))
        assertEquals("en/api/v1/", Utils.getCurrentSubUrl(Driver.context))
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The terms fetched after each tap come back in the chosen language, which their opening
        // words show.
        assertTrue(await(TermsViewModel().getTermsResponseFromRepo(Driver.context)).data!!.data!!.startsWith("Drivers deliver"))
        Driver.tap(screen.findViewById(R.id.arabic_btn))
        assertEquals("ar/api/v1/", Utils.getCurrentSubUrl(Driver.context))
        assertTrue(await(TermsViewModel().getTermsResponseFromRepo(Driver.context)).data!!.data!!.startsWith("يلتزم"))
    }

    @Test
    fun bankAccountIsLoadedEditedAndSaved() {
        Driver.signUp(8)
        val screen = Robolectric.buildActivity(BankAccountProfileActivity::class.java).setup().get()
        val iban = screen.findViewById<TextInputEditText>(R.id.bankIban_edit_text)
        // For a driver with no account saved, the IBAN field shows not_available, and that marks
        // the load as done.
        waitFor("the account") { iban.text.toString().takeIf { it == screen.getString(R.string.not_available) } }

        screen.findViewById<TextInputEditText>(R.id.bankName_edit_text).setText("NBE")
        screen.findViewById<TextInputEditText>(R.id.bankAccountNumber_edit_text).setText("1234")
        iban.setText("EG1234")
        Driver.tap(screen.findViewById(R.id.save_button))

        // The activity finishing is the only sign awaited that the save went through. The IBAN is
        // then read back from the server with the stored token.
        waitFor("the save") { screen.isFinishing.takeIf { it } }
        val token = BankAccountProfileViewModel().getAuthorizationFromRepo(Driver.context)!!
        assertEquals("EG1234", await(BankAccountProfileViewModel().getBankAccountProfileDataResponse(token, Driver.context)).data!!.data!!.bankIban)
    }
}
