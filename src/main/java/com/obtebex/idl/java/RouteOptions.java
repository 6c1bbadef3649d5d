/*
 * Immutable single-value options object; adding an option means a final field, a constructor
 * parameter, a getter and a toString entry, as in the other value classes here.
 */
package com.obtebex.idl.java;

/**
 * Options of a route session: how far in metres a position may lie from the route and still be
 * projected on it.
 */
public final class RouteOptions {
    final float maxProjectionDistance;

    public RouteOptions(float maxProjectionDistance) {
        this.maxProjectionDistance = maxProjectionDistance;
    }

    public float getMaxProjectionDistance() {
        return maxProjectionDistance;
    }

    @Override
    public String toString() {
        return "RouteOptions{maxProjectionDistance=" + maxProjectionDistance + "}";
    }
}
