/*
 * Runs as a foreground service that streams the device's fused location into a Firebase Realtime
 * Database node for the current user. onCreate builds the Play services client, posts the
 * foreground notification from the companion settings, resolves the Drivers/<cityId>/<userId> node
 * and seeds its status. onStartCommand connects the client, onConnected starts updates that arrive
 * in onLocationChanged, and onDestroy removes them and disconnects. The companion values are read
 * when the service is created and when the client connects, so callers set them before starting
 * the service.
 */
package com.alvilor.handydelivery.common.work

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.alvilor.handydelivery.common.MyApp
import com.alvilor.handydelivery.data.repository.home.DaggerHomeActivityRepositoryComponent
import com.alvilor.handydelivery.data.repository.home.HomeActivityRepository

import javax.inject.Inject

/**
 * The service registers itself as the connection callback, the connection-failure listener and the
 * location listener, so all three kinds of event are handled in this class.
 */
class TrackLocationService : Service() , com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks , com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, LocationListener {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest : LocationRequest? = null
    /**
     * Process-wide settings shared by every instance. The two intervals are milliseconds passed to
     * LocationRequest, and the notification fields feed ForegroundServiceInitialize.
     */
    companion object {
        var LocationInterval = 0
        var LocationFastestInterval = 0
        var contentIntent: PendingIntent? = null
        var NotificationTitle: String? = null
        var NotificationTxt: String? = null
        var drawable_small = 0
        var PacketSize = 0
        private const val LOGSERVICE = "#######"

    }

    /**
     * Captured at construction; it is the service itself and is only used to look up the
     * notification manager.
     */
    var c: Context = this
    var nc: NotificationClass = NotificationClass()
    @Inject lateinit var mRepository: HomeActivityRepository

    private lateinit var driverNode: DatabaseReference
    private lateinit var driverLatNode:DatabaseReference
    private lateinit var driverLngNode:DatabaseReference
    private lateinit var driverBearingNode:DatabaseReference

    /**
     * The repository is taken straight from a newly created component, so it is set before
     * onCreate reads the user ids.
     */
    init {
        mRepository = DaggerHomeActivityRepositoryComponent.create().getHomeActivityRepository()
    }

    override fun onCreate() {
        super.onCreate()
        buildGoogleApiClient()
        ForegroundServiceInitialize()


        // The !! calls throw if the city id or user id is null, so creation fails without a stored
        // user.
        driverNode = MyApp.handyRealtimeDatabase.child("Drivers")
            .child(mRepository.getUserCityId(applicationContext)!!)
            .child(mRepository.getUserId(applicationContext)!!)
        driverLatNode = driverNode.child("lat")
        driverLngNode = driverNode.child("lng")
        driverBearingNode = driverNode.child("bearing")


        // A one-time read: an existing node whose status is missing or empty gets "offline". A
        // node that does not exist yet is left alone, so no status is written for it here.
        driverNode.addListenerForSingleValueEvent(object :ValueEventListener{
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if(dataSnapshot.exists()){
                    val status = dataSnapshot.child("status").getValue(String::class.java)
                    if(status==null || status.isEmpty()){
                        driverNode.child("status").setValue("offline")
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.e("ERROR","CANCELED")
            }
        })
    }

    override fun onStartCommand(intent: Intent, flags : Int, startId : Int) : Int {
        // Connecting only when not already connected lets repeated start commands reuse the same
        // client. START_NOT_STICKY keeps the system from recreating the service after it is
        // killed.
        if (!mGoogleApiClient!!.isConnected){
            mGoogleApiClient!!.connect()
        }

        return START_NOT_STICKY
    }



    override fun onConnected(bundle: Bundle?) {
        LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        startLocationUpdate()
    }

    override fun onConnectionSuspended(i: Int) {
        Toast.makeText(this,"Connection Has been Suspended..", Toast.LENGTH_SHORT).show()

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Toast.makeText(this,"${connectionResult.getErrorMessage()}",Toast.LENGTH_SHORT).show()

    }

    @SuppressLint("LogNotTimber")
    override fun onLocationChanged(location: Location) {
        // Coordinates are stored as strings; for example, a latitude of 40.5 is written as "40.5".
        // The three children are set by separate writes, so a reader may briefly see the new lat
        // with the previous lng.
        driverLatNode.setValue("${location.latitude}")
        driverLngNode.setValue("${location.longitude}")
        driverBearingNode.setValue("${location.bearing}")
        Log.e("NEW LOCATION","${location.latitude}")
    }


    /**
     * Updates are removed before the client disconnects, and only while it is connected, because
     * removeLocationUpdates needs a live client.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(mGoogleApiClient!!.isConnected){
            stopLocationUpdate()
            mGoogleApiClient!!.disconnect()
        }
    }

    private fun initLocationRequest(){
        // A new request is built on each connection, so interval changes in the companion take
        // effect on the next connect.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.setInterval(LocationInterval.toLong())
        mLocationRequest!!.setFastestInterval(LocationFastestInterval.toLong())
        mLocationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    }

    private fun startLocationUpdate(){
        initLocationRequest()
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this)
    }
    private fun stopLocationUpdate(){
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient,this)
    }


    @Synchronized protected fun buildGoogleApiClient (){
        mGoogleApiClient = com.google.android.gms.common.api.GoogleApiClient.Builder(this)
            .addOnConnectionFailedListener(this)
            .addConnectionCallbacks(this)
            .addApi(LocationServices.API)
            .build()
    }


    /**
     * From Android O onward a notification needs a channel, so one is created first. The same id 1
     * is used for notify and startForeground, so they share one notification. Before O, the
     * channel-less builder is used and the notification is marked ongoing.
     */
    fun ForegroundServiceInitialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nc.createMainNotificationChannel(this)
            val builder = Notification.Builder(applicationContext,nc.mainNotificationId)
            builder.setSmallIcon(drawable_small)
            builder.setContentTitle(NotificationTitle)
            builder.setContentText(NotificationTxt)
            builder.setContentIntent(contentIntent)
            val notification = builder.build()
            val notificationManager =
                c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(1, notification)
            startForeground(1, notification)

        } else {

            val notification = Notification.Builder(applicationContext)
                .setContentTitle(NotificationTitle)
                .setContentText(NotificationTxt).setSmallIcon(drawable_small)
                .setContentIntent(contentIntent).setOngoing(true).build()
            startForeground(1, notification)
        }
    }


}
