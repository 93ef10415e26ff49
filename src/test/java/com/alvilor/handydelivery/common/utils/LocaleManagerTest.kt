/*
 * Checks that the saved language drives both the locale and the API path. With nothing saved, the
 * tests expect Arabic for the sub-URL, for the locale setLocale applies and for the trip status
 * label. After "en" is saved through LocaleManager's preferences helper, all three follow English,
 * and an unknown status key is shown as Completed. Robolectric gives each test a fresh
 * application, so the saved language does not carry over into the other test.
 */
package com.alvilor.handydelivery.common.utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun arabicUntilALanguageIsSaved() {
        assertEquals("ar/api/v1/", Utils.getCurrentSubUrl(context))
        assertEquals("ar", LocaleManager.setLocale(context).resources.configuration.locales[0].language)
        assertEquals("مكتمل", Utils.getTripStatus(LocaleManager.setLocale(context), "completed"))
    }

    @Test
    fun savedLanguageDrivesLocaleAndSubUrl() {
        LocaleManager.getSharedPrefrencesHelper().setLanguage(context, "en")

        assertEquals("en", Utils.getCurrentLangUtil(context))
        assertEquals("en/api/v1/", Utils.getCurrentSubUrl(context))
        val localized = LocaleManager.setLocale(context)
        assertEquals("en", localized.resources.configuration.locales[0].language)
        assertEquals("Carried", Utils.getTripStatus(localized, "carried"))
        assertEquals("Completed", Utils.getTripStatus(localized, "unknown"))
    }
}
