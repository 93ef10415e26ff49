// Stand-in for Google Play services' location (play-services-location), which needs the Play
// services app, which can't be had here. Its clients take their fixes from Android's LocationManager,
// the device, so a run can feed it locations.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
