package com.alvilor.handydelivery.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.alvilor.handydelivery.data.shared.DaggerSharedPrefrencesHelperComponent
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import java.util.Locale

/**
 * Applies the language saved in the preferences ("ar" until one is chosen) to contexts and
 * activities.
 */
object LocaleManager {

    /**
     * JvmField exposes this to Java as a static field. The getter below returns the same instance.
     */
    @JvmField
    val sharedPrefrencesHelper: SharedPrefrencesHelper =
        DaggerSharedPrefrencesHelperComponent.create().getSharedPrefrencesHelper()

    fun getSharedPrefrencesHelper(): SharedPrefrencesHelper = sharedPrefrencesHelper

    /**
     * The !! throws when the saved language is null.
     */
    fun setLocale(context: Context): Context =
        updateResources(context, sharedPrefrencesHelper.getlanguage(context)!!)

    fun setLocalization(activity: Activity) {
        // The direction is taken from the resources' configuration, which updateResources sets
        // from the locale.
        activity.window.decorView.layoutDirection = activity.resources.configuration.layoutDirection
    }

    /**
     * Applies the language to the context's resources now, and returns a context configured with it.
     */
    fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // This also changes the JVM default locale, so formatting that uses the default locale
        // follows the chosen language.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // This changes the given context's resources in place. The returned context carries the
        // same configuration.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
