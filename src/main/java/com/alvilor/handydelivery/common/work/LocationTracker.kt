/*
 * Periodic WorkManager job that writes the stored latitude, longitude and bearing to the realtime
 * database under Drivers/cityId/userId. It then reads that node once and sets status to "offline"
 * if the status is missing or empty. schedule() enqueues the job as unique work. The init block
 * fills mRepository before doWork runs, and connectFirebaseRealtimeDatabase reads the ids and the
 * position from it.
 */
package com.alvilor.handydelivery.common.work

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.alvilor.handydelivery.common.MyApp
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LocationTracker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    @Inject
    lateinit var mRepository : HomeActivityRepository

    companion object {
        private const val TAG = "locationTracker"
        /**
         * This value is read in seconds below, and WorkManager raises any periodic interval under
         * its 15-minute minimum up to that minimum.
         */
        private const val DEFAULT_MIN_INTERVAL = 15L
        @JvmStatic
        fun schedule() {
            val request = PeriodicWorkRequestBuilder<LocationTracker>(DEFAULT_MIN_INTERVAL, TimeUnit.SECONDS)
                .addTag(TAG)
                .build()
            // REPLACE cancels an existing job with the same name, so calling schedule again keeps
            // only one job.
            WorkManager.getInstance().enqueueUniquePeriodicWork(
                TAG, ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
        }
    }

    init {
        // The field is filled here at construction, because nothing in this class calls inject and
        // the @Inject marker alone leaves it unset.
        mRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    override fun doWork(): Result {
        // Only exceptions thrown right away lead to failure, such as a null city or user id
        // hitting !!. The database writes and the listener complete later, so their errors do not
        // change the result.
        return try {
            connectFirebaseRealtimeDatabase(applicationContext)
            Log.v(TAG, "Success in doing work")
            Result.success()
        } catch (e: Exception){
            Log.e(TAG, "Failure in doing work" + e.message)
            Result.failure()
        }
    }

    private fun connectFirebaseRealtimeDatabase(context: Context){
        val driversRef = MyApp.handyRealtimeDatabase.child("Drivers")
        val cityIdRef = driversRef.child(mRepository.getUserCityId(applicationContext)!!)
        val userIdRef = cityIdRef.child(mRepository.getUserId(applicationContext)!!)
        userIdRef.child("lat").setValue(mRepository.getLat(context))
        userIdRef.child("lng").setValue(mRepository.getLon(context))
        userIdRef.child("bearing").setValue(mRepository.getBearing(context))
        userIdRef.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("ERROR", "CANCELED")
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A node with no data is left untouched, while an existing status value is kept as
                // it is.
                if(dataSnapshot.exists()){
                    val statusExistOrNot = dataSnapshot.child("status")
                    // a driver without a status is marked offline
                    if(statusExistOrNot.getValue(String::class.java).isNullOrEmpty()) {
                        val query = userIdRef.child("status")
                        query.setValue("offline")
                    }
                }
            }
        })
    }
}
