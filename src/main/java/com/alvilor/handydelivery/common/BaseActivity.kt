/*
 * Base for activities that use the locale chosen by LocaleManager. attachBaseContext wraps the
 * incoming context before any resources load, and onCreate then calls
 * LocaleManager.setLocalization.
 */
package com.alvilor.handydelivery.common

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alvilor.handydelivery.common.utils.LocaleManager
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleManager.setLocalization(this)
    }

    /**
     * Switches at runtime to the given language code by setting the JVM default locale and pushing
     * a new Configuration into this activity's resources.
     */
    fun setLocale(language_type: String){
        val locale = Locale(language_type)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

}
