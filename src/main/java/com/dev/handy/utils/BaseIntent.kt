/*
 * Helpers that launch other apps from a Context: a maps view URL with the coordinates as
 * destination, and a dialer prefilled with a number.
 */
package com.dev.handy.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

fun googleMapIntent(latitude: String, longitude: String,context: Context) {
    val gmmIntentUri = Uri.parse(
        "http://maps.google.com/maps?daddr=" +
                "&daddr=" + "${latitude.toDouble()},${longitude.toDouble()}"
    )

    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    context.startActivity(mapIntent)
}

fun phoneIntent(phoneNumber: String,context: Context) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
    context.startActivity(intent)
}
