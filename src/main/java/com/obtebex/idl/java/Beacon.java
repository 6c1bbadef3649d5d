/*
 * Abstract read-only view of a beacon transmitter: its point, location and sublocation ids, name,
 * major, minor and UUID identifiers, power and status.
 */
package com.obtebex.idl.java;

public abstract class Beacon {
    public abstract Point getPoint();
    public abstract boolean isValid();
    public abstract int getLocationId();
    public abstract int getSublocationId();
    public abstract String getName();
    public abstract int getMajor();
    public abstract int getMinor();
    public abstract String getUuid();
    /**
     * Power is a boxed Integer, so a caller must allow for null before unboxing it.
     */
    public abstract Integer getPower();
    public abstract TransmitterStatus getStatus();
}
