// Stand-in for Play services' LocationResult (see LocationServices): the fixes of one update.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        // An empty list throws here, whereas Play services returns null.
        return locations.get(locations.size() - 1);
    }
}
