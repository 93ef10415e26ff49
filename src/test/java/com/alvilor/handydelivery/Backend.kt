package com.alvilor.handydelivery

import android.os.Looper
import androidx.lifecycle.LiveData
import com.alvilor.handydelivery.common.api.ApiModule
import com.alvilor.handydelivery.common.api.Resource
import com.alvilor.handydelivery.common.api.Status
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The delivery backend stand-in that test.sh starts, as its other side sees it: stores listing
 * orders, staff approving drivers, the SMS carrying a code, and the realtime tree.
 */
object Backend {
    private val client = OkHttpClient()
    private val base = ApiModule.baseUrl()

    /**
     * POSTs the JSON to admin/ under the app's base URL. The default "{}" serves endpoints that
     * need no body.
     */
    fun admin(path: String, json: String = "{}"): JSONObject = call(
        Request.Builder().url(base + "admin/" + path).post(json.toRequestBody("application/json".toMediaType()))
    )

    /**
     * Request.Builder defaults to GET.
     */
    fun verificationCode(userId: Int): String = call(Request.Builder().url("${base}admin/verification-code/$userId"))
        .getString("code")

    /** The realtime tree's value at the path, as text. */
    fun tree(path: String): String = call(Request.Builder().url("${base}rtdb/$path")).get("value").toString()

    /**
     * Returns the "data" object of the reply. The amount is always 100 and the store and customer
     * are always the same; only the city and fees vary.
     */
    fun listOrder(cityId: Int, fees: Int = 20) = admin(
        "orders",
        """{"city_id": $cityId, "amount": 100, "delivery_fees": $fees, "package_count": 2, "package_size": "large",
           "store": {"id": 501, "name": "Corner Shop", "geolocation": "30.05,31.24"},
           "customer": {"id": 901, "name": "Mona", "phone": "+20100200300", "geolocation": "30.06,31.25"}}"""
    ).getJSONObject("data")

    /**
     * A random UUID keeps every address distinct across tests and runs.
     */
    fun email() = "driver-${UUID.randomUUID()}@example.com"

    /**
     * Blocks until the reply arrives, and use closes the response. The HTTP status is not checked:
     * any body that parses as a JSON object is returned.
     */
    private fun call(request: Request.Builder): JSONObject = client.newCall(request.build()).execute().use {
        JSONObject(it.body!!.string())
    }

    /** Runs the main looper until the request behind the LiveData has answered. */
    fun <T> await(data: LiveData<Resource<T>>): Resource<T> = waitFor("a reply") {
        // A null value or one still LOADING keeps the wait going.
        data.value?.takeIf { it.status != Status.LOADING }
    }

    /**
     * Idles the main looper on each turn so posted callbacks and LiveData updates run. The result
     * is checked before the 15 s deadline, so one arriving just at the deadline still counts.
     * Throws IllegalStateException on timeout.
     */
    fun <T> waitFor(what: String, result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
