/*
 * Immutable latitude and longitude pair used across the map API for positions, camera centres and
 * box corners; toString gives, for example, GlobalPoint{latitude=59.93,longitude=30.33}.
 */
package com.obtebex.idl.java;

/**
 * A point on the earth: latitude and longitude in degrees.
 */
public final class GlobalPoint {
    final double latitude;
    final double longitude;

    public GlobalPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "GlobalPoint{latitude=" + latitude + ",longitude=" + longitude + "}";
    }
}
