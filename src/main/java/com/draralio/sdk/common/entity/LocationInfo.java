/*
 * Holds a latitude and longitude in an immutable nested Location. Its constructor is
 * package-private, so outside code builds one only through the outer constructor and reads the
 * pair back through getLocation.
 */
package com.draralio.sdk.common.entity;

/** The device's last known position (0, 0 when none is known). */
public class LocationInfo {

    private final Location location;

    public LocationInfo(double lat, double lng) {
        location = new Location(lat, lng);
    }

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private final double lat;
        private final double lng;

        Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
