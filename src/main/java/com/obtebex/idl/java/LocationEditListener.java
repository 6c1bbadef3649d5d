/*
 * Registered through LocationEditManager.addLocationEditListener; it receives the Location after
 * an edit.
 */
package com.obtebex.idl.java;

/**
 * Hears each change that the location edit manager makes to the loaded location.
 */
public abstract class LocationEditListener {
    public abstract void onLocationEdited(Location location);
}
