/*
 * Abstract read-only view of an Eddystone transmitter: point, location and sublocation ids, name,
 * namespace and instance id strings, boxed power and status.
 */
package com.obtebex.idl.java;

public abstract class Eddystone {
    public abstract Point getPoint();
    public abstract boolean isValid();
    public abstract int getLocationId();
    public abstract int getSublocationId();
    public abstract String getName();
    public abstract String getNamespaceId();
    public abstract String getInstanceId();
    public abstract Integer getPower();
    public abstract TransmitterStatus getStatus();
}
