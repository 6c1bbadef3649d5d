/*
 * Abstract manager for the selected location id and its listeners, with methods to commit or
 * revert changes and to set the update interval.
 */
package com.obtebex.idl.java;

public abstract class LocationManager {
    public abstract int getLocationId();
    public abstract void addLocationListener(LocationListener locationListener);
    public abstract void removeLocationListener(LocationListener locationListener);
    public abstract void setLocationId(int locationId);
    public abstract void commitChanges();
    public abstract void revertChanges();
    public abstract void setLocationUpdateInterval(int locationUpdateInterval);
}
