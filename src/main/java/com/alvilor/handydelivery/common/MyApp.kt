/*
 * Application start-up: onCreate stores a Firebase Realtime Database reference to the "Handy" node
 * in a companion field and then starts the chat library. LocaleManager's locale wraps the base
 * context and is applied again on every configuration change. handyRealtimeDatabase is lateinit,
 * so reading it before onCreate has run throws.
 */
package com.alvilor.handydelivery.common

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.multidex.MultiDex
import com.beldetro.pro.core.AppSettings
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.alvilor.handydelivery.common.utils.LocaleManager

class MyApp : Application() {

    companion object {
        lateinit var handyRealtimeDatabase: DatabaseReference
    }

    override fun onCreate() {
        super.onCreate()
        initFirebaseRealtimeDatabase()
        initChat()
    }


    private fun initFirebaseRealtimeDatabase() {
        val database = Firebase.database
        handyRealtimeDatabase = database.getReference("Handy")

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
        // MultiDex.install gets the original base context, not the locale-wrapped one passed to
        // super.
        MultiDex.install(base)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The return value is ignored here; the call only reapplies the saved locale after a
        // system change.
        LocaleManager.setLocale(this)
        Log.d("configuration changed", "onConfigurationChanged: ${newConfig.locale.language}")
    }


    private fun initChat() {
        // Subscribes to presence for all users and selects the "us" region before init.
        val appSettings = AppSettings.AppSettingsBuilder().subscribePresenceForAllUsers()
            .setRegion("us").build()
        // The outcome comes back through the callback, and both branches only log, so a failed
        // init does not stop the app from starting.
        BeldeTro.init(this,"YOUR_BELDETRO_APP_ID", appSettings, object : BeldeTro.CallbackListener<String>() {
            override fun onSuccess(p0: String?) {
                //to send the log in the log cat as success
                Log.d("BeldeTro", "Initialization completed successfully")
            }

            override fun onError(p0: BeldeTroException?) {
                //to send logs in logcat as error
                Log.d("BeldeTro", "Initialization failed with exception: ${p0?.message}")
            }
        })
    }
}
