package com.alvilor.handydelivery.common.utils

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes this device to the pushes sent to the user with this id.
 */
fun subscribeUserNotification(userId: String) {
    FirebaseMessaging.getInstance().subscribeToTopic(userId)
}

/**
 * Both functions compile to a static subscribeUserNotification(String), so this one needs its own
 * JVM name to avoid a clash.
 */
@JvmName("subscribeUserNotificationOf")
fun String.subscribeUserNotification() = subscribeUserNotification(this)
