/*
 * Immutable value holding one beacon's UUID, major and minor identifiers and its RSSI, with
 * getters and a toString for logs.
 */
package com.obtebex.idl.java;

/**
 * A beacon seen by the proximity estimator, with its mean RSSI.
 */
public final class BeaconProximityEntry {
    /**
     * uuid, major and minor together name the beacon; the fields are package-private, so code in
     * the same package reads them directly.
     */
    final String uuid;
    final int major;
    final int minor;
    final int rssi;

    public BeaconProximityEntry(String uuid, int major, int minor, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BeaconProximityEntry{uuid=" + uuid + ",major=" + major + ",minor=" + minor + ",rssi=" + rssi + "}";
    }
}
