/*
 * Wraps a status, message and nested push-notification setting, all optional and null by default.
 */
package com.alvilor.handydelivery.data.model

data class ChangeNotificationModel(
    val status: String? = null,
    val message: String? = null,
    val data: Data? = null) {
    data class Data(
        val allowPushNotification: Int? = null
    )
}
