// Stand-in for Play services' FusedLocationProviderApi (see LocationServices): fixes come from the
// device's GPS provider, delivered on the main thread; as in Play services, updates are removed only
// through a connected client.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listening = new HashMap<>();

    public Location getLastLocation(GoogleApiClient client) {
        return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * Play services fuses several providers and honours the request's priority and fastest
     * interval; here only the GPS provider is asked, at the request's interval, and the priority
     * and fastest interval are unused.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener device = listener::onLocationChanged;
        listening.put(listener, device);
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, device,
                Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        android.location.LocationListener device = listening.remove(listener);
        if (device != null) manager(client).removeUpdates(device);
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
