/*
 * Abstract view of one sublocation: its image, its transmitters, reference points, venues, zones
 * and tagged graphs, and the conversion between its local metres and global coordinates.
 */
package com.obtebex.idl.java;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A floor or other part of a location, with its own image, size and local coordinates.
 */
public abstract class Sublocation {
    public abstract boolean isValid();
    /**
     * Null means full size; in the test data a 160-pixel-wide image comes back 80 by 50 when the
     * limit is 80.
     */
    public abstract Bitmap getImage(Integer maxTextureSize);
    /**
     * Inverse of localToGlobal within rounding: the test sends local (50, 0) out and gets it back
     * within 1e-6.
     */
    public abstract LocationPoint globalToLocal(GlobalPoint globalPoint);
    public abstract GlobalPoint localToGlobal(LocationPoint localPoint);
    /**
     * Returns null for a tag the sublocation lacks.
     */
    public abstract Graph getGraph(String tag);
    public abstract Venue getVenueById(int id);
    public abstract Zone getZoneById(int id);
    public abstract int getId();
    public abstract int getLocation();
    public abstract String getName();
    public abstract float getWidth();
    public abstract float getHeight();
    /**
     * Boxed, so it may be null.
     */
    public abstract Float getAltitude();
    public abstract float getAzimuth();
    public abstract GlobalPoint getOriginPoint();
    public abstract String getLevelId();
    public abstract String getExternalId();
    public abstract String getBuildingName();
    public abstract ArrayList<Beacon> getBeacons();
    public abstract ArrayList<Eddystone> getEddystones();
    public abstract ArrayList<Wifi> getWifis();
    public abstract ArrayList<ReferencePoint> getReferencePoints();
    public abstract ArrayList<Venue> getVenues();
    public abstract ArrayList<Zone> getZones();
}
