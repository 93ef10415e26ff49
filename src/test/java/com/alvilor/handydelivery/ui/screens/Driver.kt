package com.alvilor.handydelivery.ui.screens

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.Backend.await
import com.alvilor.handydelivery.Backend.waitFor
import com.alvilor.handydelivery.data.model.RegisterRequest
import com.alvilor.handydelivery.ui.screens.authentication.login.LoginViewModel
import com.alvilor.handydelivery.ui.screens.authentication.sign_up.SignUpViewModel
import com.alvilor.handydelivery.ui.screens.order_details.OrderDetailsViewModel
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import java.time.Duration
import javax.imageio.ImageIO

/** A driver signed up in the city, with the session stored as the sign-up screen stores it. */
object Driver {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** A tap after the screens' 500 ms debounce has passed on the main looper's clock. */
    fun tap(view: View) {
        // Idling 600 ms moves the main looper's clock past the 500 ms debounce, so back-to-back
        // taps on one screen are not dropped; work already posted to the looper also runs before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** Waits until the screen's loading dialog has gone, after the replies it waits for. */
    fun settle() = waitFor("the screen to settle") {
        // The block gives null while the latest ProgressDialog is still showing, and also when
        // none was ever shown, so waitFor keeps retrying in both cases.
        ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().lastOrNull()?.takeUnless { it.isShowing }
    }

    /** Answers the picker the screen opened with a small JPEG, as a gallery's content Uri. */
    fun pickPicture(screen: Activity) {
        // The nanoTime suffix gives each pick its own file and Uri, so an earlier pick in the same
        // cache dir is never overwritten.
        val file = File(screen.cacheDir, "picked-${System.nanoTime()}.jpg")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // This Uri is only a key for the shadow resolver below; the screen reads the JPEG bytes
        // through its ContentResolver, as it would from a gallery.
        val uri = Uri.parse("content://media.example/images/${file.name}")
        shadowOf(screen.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(file) }
        // The screen must already have asked for a picture; the request is consumed here and
        // answered with RESULT_OK.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Screens show amount 100 and fees 20 as 115.00 and 23.00, each times 1.15, with a total of
     * 138.00. Store 501 and customer 901 are the ids the tests expect in chat and rating extras.
     */
    fun orderJson(city: Int, payment: String = "Cash") = """{"city_id": $city, "amount": 100, "delivery_fees": 20,
        "payment_gateway": "$payment", "store": {"id": 501, "name": "Corner Shop", "location": "30.05,31.24", "phone": "+20222"},
        "customer": {"id": 901, "name": "Mona", "location": "30.06,31.25", "phone": "+20100200300"}}"""

    /**
     * Returns the new driver's id. A null city signs up with no city. Any rejected reply fails on
     * the !! here instead of later in a screen.
     */
    fun signUp(city: Int?, email: String = Backend.email()): Int {
        val reply = await(SignUpViewModel().getRegisterResponseFromRep("XMLHttpRequest", RegisterRequest(
            "aGVsbG8=", "Karim", "Nabil", email, "secret12", "secret12", "20", "1009876543", "male", 1, null, city?.toString()
        ), context)).data!!.data!!
        // The session is saved where the screens read it, so every screen built afterwards acts as
        // this driver.
        LoginViewModel().saveUserData(context, reply.authorization!!, reply.name!!, reply.phoneCountryCode!!,
            reply.phoneNumber!!, reply.picture!!, reply.id.toString(), reply.cityId.toString(), 1)
        return reply.id!!
    }

    /** An order listed in the city and taken by the stored driver through the given statuses. */
    fun order(city: Int, vararg statuses: String, json: String? = null): String {
        // Without json, the backend lists its own order in the city; with json, the admin call
        // creates exactly that order. Either way the new order's id is read back.
        val id = (if (json == null) Backend.listOrder(city) else Backend.admin("orders", json).getJSONObject("data"))
            .getInt("id").toString()
        // Statuses are applied one at a time, in the given order, by the driver stored by signUp,
        // so signUp must run first.
        for (status in statuses) await(OrderDetailsViewModel().changeOrderStatus(id, status, context))
        return id
    }
}
