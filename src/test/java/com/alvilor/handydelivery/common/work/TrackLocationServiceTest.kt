package com.alvilor.handydelivery.common.work

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.alvilor.handydelivery.Backend
import com.alvilor.handydelivery.data.shared.SharedPrefrencesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackLocationServiceTest {

    @Test
    fun fedLocationsAreWrittenUnderTheDriversNode() {
        val app: Application = RuntimeEnvironment.getApplication()
        val driver = System.nanoTime().toString()
        SharedPrefrencesHelper().save(app, "city_key", "2")
        SharedPrefrencesHelper().save(app, "id_key", driver)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TrackLocationService.LocationInterval = 50000

        Robolectric.buildService(TrackLocationService::class.java, Intent()).create().startCommand(0, 1)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0444; longitude = 31.2357; bearing = 90f }
        Backend.waitFor("the service to listen") {
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
            Backend.tree("Handy/Drivers/2/$driver/lat").takeIf { it != "null" }
        }

        assertEquals("30.0444", Backend.tree("Handy/Drivers/2/$driver/lat"))
        assertEquals("31.2357", Backend.tree("Handy/Drivers/2/$driver/lng"))
        assertEquals("90.0", Backend.tree("Handy/Drivers/2/$driver/bearing"))
    }
}
