/*
 * Delivers measurements to added listeners at a publish interval set in milliseconds, and runs
 * generators of beacon, Eddystone, Wi-Fi, Wi-Fi RTT and location measurements. Each add call takes
 * ranges, such as rssiMin to rssiMax or latitude and longitude bounds, plus a timeout, and returns
 * a String id. That id is what the singular remove call takes, while the plural remove calls drop
 * every generator of their kind; removeBleGenerators covers both beacon and Eddystone generators.
 */
package com.obtebex.idl.java;

/**
 * Hands on the measurements of the sensors and of the generators that it runs.
 */
public abstract class MeasurementManager {
    public abstract void addMeasurementListener(MeasurementListener listener);
    public abstract void removeMeasurementListener(MeasurementListener listener);
    public abstract void setPublishIntervalMs(int publishIntervalMs);
    public abstract String addBeaconGenerator(String uuid, int major, int minor, int power, int timeout, int rssiMin, int rssiMax);
    public abstract String addEddystoneGenerator(String namespaceId, String instanceId, int power, int timeout, int rssiMin, int rssiMax);
    public abstract void removeBleGenerators();
    public abstract void removeBleGenerator(String id);
    public abstract String addWifiGenerator(String mac, int timeout, int rssiMin, int rssiMax);
    public abstract void removeWifiGenerator(String id);
    public abstract void removeWifiGenerators();
    public abstract String addWifiRttGenerator(String mac, int timeout, int distMin, int distMax, int stdDevMin, int stdDevMax, int rssiMin, int rssiMax);
    public abstract void removeWifiRttGenerator(String id);
    public abstract void removeWifiRttGenerators();
    public abstract String addLocationGenerator(double latMin, double latMax, double lonMin, double lonMax, float accMin, float accMax, int timeout);
    public abstract void removeLocationGenerator(String id);
    public abstract void removeLocationGenerators();
}
