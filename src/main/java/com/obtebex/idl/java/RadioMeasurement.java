/*
 * Immutable reading whose id is one string for every transmitter type, so its format follows the
 * type.
 */
package com.obtebex.idl.java;

/**
 * A radio measurement: the transmitter's type and id (MAC, or uuid, major and minor, or namespace and
 * instance), the RSSI and, for Wi-Fi RTT, the distance in metres.
 */
public final class RadioMeasurement {
    final ReferenceEntryType type;
    final String id;
    final float rssi;
    /**
     * A primitive float, so every measurement carries one; for types other than WIFI_RTT its value
     * is whatever the builder passed. It is in metres, whereas WifiRttData carries millimetres as
     * an int.
     */
    final float distance;

    public RadioMeasurement(ReferenceEntryType type, String id, float rssi, float distance) {
        this.type = type;
        this.id = id;
        this.rssi = rssi;
        this.distance = distance;
    }

    public ReferenceEntryType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public float getRssi() {
        return rssi;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return "RadioMeasurement{type=" + type + ",id=" + id + ",rssi=" + rssi + ",distance=" + distance + "}";
    }
}
