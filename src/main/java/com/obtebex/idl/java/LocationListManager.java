/*
 * Abstract manager that returns location info keyed by Integer id in a HashMap, with listener
 * registration and a request to update the list.
 */
package com.obtebex.idl.java;

import java.util.HashMap;

public abstract class LocationListManager {
    public abstract HashMap<Integer, LocationInfo> getLocationList();
    public abstract void addLocationListListener(LocationListListener locationListListener);
    public abstract void removeLocationListListener(LocationListListener locationListListener);
    public abstract void updateLocationList();
}
