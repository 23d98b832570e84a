/*
 * Reads a cached position without starting any location updates.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.draralio.sdk.common.entity.LocationInfo;

public class LocationUtil {

    /** The newest last known position of the enabled providers; 0, 0 without one or without the permission. */
    public static LocationInfo getLocationInfo(Context context) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and the newest fix by time wins.
            // For example, a 2-minute-old fix beats a 10-minute-old one.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            FSLogcat.e("LocationUtil", "no location permission");
        }
        return best == null ? new LocationInfo(0, 0) : new LocationInfo(best.getLatitude(), best.getLongitude());
    }
}
