/*
 * Robolectric tests of OrderDetailActivity and the two rating screens against the backend. Each
 * test signs up a driver in its own city and makes orders with Driver.order and Driver.orderJson.
 * open() then builds the screen with the order id extra and settles it. details() reads the order
 * back from the backend, so each step the screen takes is checked where it was stored, not only in
 * the views. tapFor taps a view and returns the intent the screen started, or null if it started
 * none.
 */
package com.alvilor.handydelivery.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailActivity
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailsViewModel
import com.alvilor.handydelivery.ui.screens.rate.RateCustomerActivity
import com.alvilor.handydelivery.ui.screens.rate.RateVendorActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {

    private fun open(id: String) = Robolectric.buildActivity(OrderDetailActivity::class.java,
        Intent(Driver.context, OrderDetailActivity::class.java).putExtra("id", id)).setup().get().also { Driver.settle() }

    /**
     * Reads the order's status, payment confirmation and rating flags from the backend. No screen
     * has to be open for this.
     */
    private fun details(id: String) = await(OrderDetailsViewModel().getOrderDetailsResponseFromRepo(id, Driver.context)).data!!.data!!

    private fun Activity.tapFor(view: Int): Intent {
        Driver.tap(findViewById(view))
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun aCashDeliveryIsStartedPaidByTheScannedCodeAndFinished() {
        Driver.signUp(10)
        val id = Driver.order(10, "processing", json = Driver.orderJson(10))
        val screen = open(id)
        // orderJson has amount 100 and delivery_fees 20. They are expected as 115.00 and 23.00,
        // each 15% higher, with 138.00 = 115 + 23 as the total.
        assertEquals(listOf("115.00", "23.00", "138.00"),
            listOf(R.id.tv_subtotal, R.id.tv_delivery, R.id.tv_total).map { screen.findViewById<TextView>(it).text.toString() })
        val button = screen.findViewById<Button>(R.id.btn_change_status)
        assertEquals(screen.getString(R.string.start_order), button.text.toString())

        // Processing to carried: the button changes to finish_order once the reply has settled.
        Driver.tap(button)
        Driver.settle()
        assertEquals(screen.getString(R.string.finish_order), button.text.toString())
        assertEquals("carried", details(id).status)

        // A cash order needs a scan before it can finish. The first result is not the order's
        // JSON, so the screen shows invalid_data and the payment stays unconfirmed.
        Driver.tap(button)
        val other = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(other.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4006381333931"))
        assertEquals(screen.getString(R.string.invalid_data), ShadowToast.getTextOfLatestToast())
        Driver.tap(button)
        val scan = shadowOf(screen).nextStartedActivityForResult
        // A scan result of {"order_id": id} for this order confirms the driver's payment on the
        // backend.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", """{"order_id": $id}"""))
        Driver.settle()
        assertEquals(true, details(id).driverPaymentConfirmation)

        // The third tap finishes the order, closes the screen and opens the customer rating. The
        // ids 901 and 501 come from the customer and store in orderJson.
        Driver.tap(button)
        waitFor("the end of the order") { screen.isFinishing.takeIf { it } }
        val rate = shadowOf(screen).nextStartedActivity
        assertEquals(RateCustomerActivity::class.java.name, rate.component!!.className)
        assertEquals(listOf(id, 901, 501), listOf(rate.getStringExtra("id"), rate.getIntExtra("user_id", 0), rate.getIntExtra("vendor_id", 0)))
        assertEquals("completed", details(id).status)
    }

    @Test
    fun navigateAndCallTheStoreThenTheCustomer() {
        Driver.signUp(11)
        val id = Driver.order(11, "processing", json = Driver.orderJson(11))
        val screen = open(id)
        // Before the start, navigation and calls target the store: location 30.05,31.24 and phone
        // +20222, with the plus encoded as %2B in the tel Uri.
        assertEquals("http://maps.google.com/maps?daddr=&daddr=30.05,31.24", screen.tapFor(R.id.iv_location).dataString)
        assertEquals(Intent.ACTION_DIAL to "tel:%2B20222", screen.tapFor(R.id.iv_call).let { it.action to it.dataString })

        Driver.tap(screen.findViewById(R.id.btn_change_status))
        Driver.settle()
        // Once the order is carried, the same icons target the customer's location and phone.
        assertEquals("http://maps.google.com/maps?daddr=&daddr=30.06,31.25", screen.tapFor(R.id.iv_location).dataString)
        assertEquals("tel:%2B20100200300", screen.tapFor(R.id.iv_call).dataString)

        val delivered = open(Driver.order(11, "processing", "carried", "completed", json = Driver.orderJson(11)))
        Driver.tap(delivered.findViewById(R.id.iv_location))
        // Tapping location on a completed order starts no activity.
        assertEquals(null, shadowOf(delivered).nextStartedActivity)
    }

    @Test
    fun aReturnedOrderStartsAtTheCustomer() {
        Driver.signUp(23)
        // The order_type field is inserted before city_id. Even while processing, the return order
        // points the screen at the customer (Mona and 30.06,31.25) first.
        val id = Driver.order(23, "processing", json = Driver.orderJson(23).replace("{\"city_id\"", "{\"order_type\": \"return_order\", \"city_id\""))
        val screen = open(id)
        assertEquals("http://maps.google.com/maps?daddr=&daddr=30.06,31.25", screen.tapFor(R.id.iv_location).dataString)
        assertEquals("Mona", screen.findViewById<TextView>(R.id.client_name).text.toString())
    }

    @Test
    fun anOnlinePaidOrderFinishesWithoutAScanAndARefusedStepIsShown() {
        Driver.signUp(12)
        // An Online payment skips the scan, so a single tap takes the carried order to completed.
        val paid = Driver.order(12, "processing", "carried", json = Driver.orderJson(12, payment = "Online"))
        val screen = open(paid)
        Driver.tap(screen.findViewById(R.id.btn_change_status))
        waitFor("the end of the order") { screen.isFinishing.takeIf { it } }
        assertEquals("completed", details(paid).status)

        val moved = Driver.order(12, "processing", json = Driver.orderJson(12))
        val stale = open(moved)
        // The status is changed behind the open screen. Its next tap then asks for a step from a
        // state the order has left, and the backend's refusal is shown as a toast.
        await(OrderDetailsViewModel().changeOrderStatus(moved, "carried", Driver.context))
        Driver.tap(stale.findViewById(R.id.btn_change_status))
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("can't go from carried") } }
    }

    @Test
    fun theCustomerThenTheVendorAreRated() {
        Driver.signUp(13)
        val id = Driver.order(13, "processing", "carried", "completed", json = Driver.orderJson(13))
        val customer = Robolectric.buildActivity(RateCustomerActivity::class.java, Intent(Driver.context, RateCustomerActivity::class.java)
            .putExtra("id", id).putExtra("user_id", 901).putExtra("vendor_id", 501)).setup().get()
        // With no review text, the submission stops at the add_your_review toast.
        Driver.tap(customer.findViewById(R.id.add_review_btn))
        assertEquals(customer.getString(R.string.add_your_review), ShadowToast.getTextOfLatestToast())
        customer.findViewById<TextInputEditText>(R.id.review_edit_text).setText("Kind")
        Driver.tap(customer.findViewById(R.id.rate5))
        Driver.tap(customer.findViewById(R.id.add_review_btn))
        // Sending five stars with text closes the customer screen and starts the vendor screen,
        // whose intent is reused below.
        waitFor("the vendor's turn") { customer.isFinishing.takeIf { it } }

        val next = shadowOf(customer).nextStartedActivity
        val vendor = Robolectric.buildActivity(RateVendorActivity::class.java, next).setup().get()
        Driver.tap(vendor.findViewById(R.id.rate4))
        Driver.tap(vendor.findViewById(R.id.add_review_btn))
        waitFor("the end") { vendor.isFinishing.takeIf { it } }
        assertTrue(details(id).let { it.user_rated == 1 && it.vendor_rated == 1 })

        // commit() writes at once, so the screen built next finds no authorization in the
        // handyDelivery preferences, and its rating ends in invalid_data.
        Driver.context.getSharedPreferences("handyDelivery", Context.MODE_PRIVATE).edit().remove("authorization").commit()
        val signedOut = Robolectric.buildActivity(RateVendorActivity::class.java, next).setup().get()
        Driver.tap(signedOut.findViewById(R.id.rate4))
        Driver.tap(signedOut.findViewById(R.id.add_review_btn))
        assertEquals(signedOut.getString(R.string.invalid_data), ShadowToast.getTextOfLatestToast())
    }
}
