/*
 * Abstract callback for a loaded Location, an uploaded location id, or a failed location id with
 * an Error.
 */
package com.obtebex.idl.java;

public abstract class LocationListener {
    public abstract void onLocationLoaded(Location location);
    public abstract void onLocationUploaded(int locationId);
    public abstract void onLocationFailed(int locationId, Error error);
}
