/*
 * Immutable fix built once and read through getters; toString prints every field, writing a null
 * heading or local point as the word null.
 */
package com.obtebex.idl.java;

/**
 * A position: the global point, its accuracy in metres, the heading in degrees (null while unknown) and
 * the local point in the sublocation that holds it (null outside every sublocation).
 */
public final class Position {
    final GlobalPoint point;
    final float accuracy;
    /**
     * Boxed so it can be null; unboxing it to float without a check throws NullPointerException
     * while the heading is unknown.
     */
    final Float heading;
    final LocationPoint locationPoint;

    public Position(GlobalPoint point, float accuracy, Float heading, LocationPoint locationPoint) {
        this.point = point;
        this.accuracy = accuracy;
        this.heading = heading;
        this.locationPoint = locationPoint;
    }

    public GlobalPoint getPoint() {
        return point;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public Float getHeading() {
        return heading;
    }

    public LocationPoint getLocationPoint() {
        return locationPoint;
    }

    @Override
    public String toString() {
        return "Position{point=" + point + ",accuracy=" + accuracy + ",heading=" + heading + ",locationPoint=" + locationPoint + "}";
    }
}
