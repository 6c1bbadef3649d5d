/*
 * Receives either the loaded list, as a HashMap from Integer to LocationInfo, or an Error.
 */
package com.obtebex.idl.java;

import java.util.HashMap;

/**
 * Hears the location list once it is loaded, or why it could not be.
 */
public abstract class LocationListListener {
    public abstract void onLocationListLoaded(HashMap<Integer, LocationInfo> locationInfos);
    public abstract void onLocationListFailed(Error error);
}
