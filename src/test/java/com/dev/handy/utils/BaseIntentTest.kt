/*
 * Robolectric checks of the intents that googleMapIntent and phoneIntent start. The first is a
 * VIEW intent whose daddr query ends with the 'lat,lng' pair, and the second is a DIAL intent that
 * keeps the whole number.
 */
package com.dev.handy.utils

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseIntentTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun mapsIntentNavigatesToTheCoordinates() {
        googleMapIntent("30.0444", "31.2357", activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("30.0444,31.2357", intent.data!!.getQueryParameters("daddr").last())
    }

    @Test
    fun dialIntentKeepsTheWholeNumber() {
        phoneIntent("+20 100#5", activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // schemeSpecificPart is decoded, and an unescaped # would start the fragment and be cut
        // off, so this checks that the number survived encoding.
        assertEquals("+20 100#5", intent.data!!.schemeSpecificPart)
    }
}
