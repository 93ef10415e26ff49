package com.alvilor.handydelivery.common.utils

import android.app.Activity
import com.alvilor.handydelivery.R
import com.alvilor.handydelivery.common.utils.ui_operations.UiOperations
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * Tells the user why a request failed: the server's own message when it sent one, no connection
 * when the request never got an answer, else invalid data. The error is logged too.
 */
fun handleErrorState(activity: Activity, uiOperations: UiOperations, error: Throwable) {
    uiOperations.logError(error)
    // The error body can be read only once. A body that is not JSON gives null, and a missing
    // "message" gives an empty string; both fall through to the cases below.
    val message = (error as? HttpException)?.response()?.errorBody()?.string()
        ?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
    when {
        !message.isNullOrEmpty() -> uiOperations.renderToastGivenString(activity, message)
        error is IOException -> uiOperations.renderToast(activity, R.string.No_Internet_Connection)
        else -> uiOperations.renderToast(activity, R.string.invalid_data)
    }
}

/**
 * Both functions compile to a static handleErrorState(Activity, UiOperations, Throwable), so this
 * one needs its own JVM name to avoid a clash.
 */
@JvmName("handleErrorStateOf")
fun Activity.handleErrorState(uiOperations: UiOperations, error: Throwable) =
    handleErrorState(this, uiOperations, error)
