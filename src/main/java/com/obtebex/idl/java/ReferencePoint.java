/*
 * Abstract read-only view of one reference point: where it lies, which device recorded it and for
 * how long, its radio entries, and its edit status as a TransmitterStatus.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * A point where radio measurements were recorded for positioning.
 */
public abstract class ReferencePoint {
    public abstract boolean isValid();
    public abstract int getLocationId();
    public abstract int getSublocationId();
    public abstract String getName();
    public abstract String getUuid();
    public abstract Point getPoint();
    public abstract int getQuality();
    public abstract long getDuration();
    public abstract String getDeviceId();
    public abstract String getDeviceModel();
    public abstract String getTimeLabel();
    public abstract ArrayList<ReferenceEntry> getEntries();
    public abstract TransmitterStatus getStatus();
}
