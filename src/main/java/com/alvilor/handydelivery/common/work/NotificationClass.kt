/*
 * Creates a notification channel whose id is mainNotificationId and whose name is the
 * location_tracking string. Notifications must be built with that same id to be posted on it.
 */
package com.alvilor.handydelivery.common.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.alvilor.handydelivery.R

/**
 * The notification channel that the location tracking service posts its foreground notification on.
 */
class NotificationClass {

    val mainNotificationId = "location_tracking"

    /**
     * Channels exist only from API 26, so callers must check the SDK level before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createMainNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            mainNotificationId,
            context.getString(R.string.location_tracking),
            NotificationManager.IMPORTANCE_LOW
        )
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
