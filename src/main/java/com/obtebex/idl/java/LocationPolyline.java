/*
 * Value holder that pairs a list of global points with a boxed sublocation id. Both fields are
 * final, but the constructor stores the caller's list without copying it, so later edits to that
 * list show through getPoints.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * Polyline in location
 */
public final class LocationPolyline {
    final ArrayList<GlobalPoint> points;
    final Integer sublocationId;
    public LocationPolyline(ArrayList<GlobalPoint> points, Integer sublocationId) {
        this.points = points;
        this.sublocationId = sublocationId;
    }
    public ArrayList<GlobalPoint> getPoints() {
        return points;
    }
    public Integer getSublocationId() {
        return sublocationId;
    }

    /**
     * A null sublocation prints as the text null, for example
     * LocationPolyline{points=[],sublocationId=null} for an empty list.
     */
    @Override
    public String toString() {
        return "LocationPolyline{points=" + points + ",sublocationId=" + sublocationId + "}";
    }
}
