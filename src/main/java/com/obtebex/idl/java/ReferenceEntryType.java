/*
 * Tags both RadioMeasurement and reference entries; WIFI and WIFI_RTT are separate kinds.
 */
package com.obtebex.idl.java;

/**
 * Kinds of radio transmitter that a reference entry or a measurement belongs to.
 */
public enum ReferenceEntryType {
    WIFI,
    WIFI_RTT,
    BEACON,
    EDDYSTONE
}
