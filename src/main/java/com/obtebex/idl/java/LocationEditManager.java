/*
 * Edit operations grouped by transmitter kind, each kind with add, edit and remove, always within
 * a sublocation. Beacons are keyed by uuid, major and minor; Eddystone transmitters by namespace
 * and instance id; Wi-Fi and Wi-Fi RTT entries by uuid alone. Add and edit take a local Point, a
 * name and, for beacons and Eddystone, a nullable Integer power. Remove needs only the sublocation
 * and the key, and listeners added here hear the resulting location changes.
 */
package com.obtebex.idl.java;

/**
 * Adds, edits and removes the transmitters of the loaded location.
 */
public abstract class LocationEditManager {
    public abstract void addBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power);
    public abstract void editBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power);
    public abstract void removeBeacon(int sublocationId, String uuid, int major, int minor);
    public abstract void addEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power);
    public abstract void editEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power);
    public abstract void removeEddystone(int sublocationId, String namespaceId, String instanceId);
    public abstract void addWifi(int sublocationId, String uuid, Point location, String name);
    public abstract void editWifi(int sublocationId, String uuid, Point location, String name);
    public abstract void removeWifi(int sublocationId, String uuid);
    public abstract void addWifiRtt(int sublocationId, String uuid, Point location, String name);
    public abstract void editWifiRtt(int sublocationId, String uuid, Point location, String name);
    public abstract void removeWifiRtt(int sublocationId, String uuid);
    public abstract void addLocationEditListener(LocationEditListener listener);
    public abstract void removeLocationEditListener(LocationEditListener listener);
}
