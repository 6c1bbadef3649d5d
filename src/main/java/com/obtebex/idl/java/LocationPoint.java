/*
 * Immutable triple of a local Point with its location and sublocation ids;
 * Position.getLocationPoint returns one, and the example activity logs its sublocation id and
 * point.
 */
package com.obtebex.idl.java;

/**
 * A local point together with the location and sublocation that it lies in.
 */
public final class LocationPoint {
    final Point point;
    final int locationId;
    final int sublocationId;

    public LocationPoint(Point point, int locationId, int sublocationId) {
        this.point = point;
        this.locationId = locationId;
        this.sublocationId = sublocationId;
    }

    public Point getPoint() {
        return point;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getSublocationId() {
        return sublocationId;
    }

    @Override
    public String toString() {
        // Output nests the point's toString, for example
        // LocationPoint{point=...,locationId=1,sublocationId=2}.
        return "LocationPoint{point=" + point + ",locationId=" + locationId + ",sublocationId=" + sublocationId + "}";
    }
}
