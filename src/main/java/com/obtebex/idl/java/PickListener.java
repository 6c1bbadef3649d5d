/*
 * Two abstract callbacks: one gets a picked map object's result, the other a picked feature as
 * string key-value pairs.
 */
package com.obtebex.idl.java;

import java.util.HashMap;

/**
 * Hears the result of a pick: the object or feature at the screen position, or null where there is none.
 */
public abstract class PickListener {
    public abstract void onMapObjectPickComplete(MapObjectPickResult mapObjectPickResult);
    public abstract void onMapFeaturePickComplete(HashMap<String, String> mapFeaturePickResult);
}
