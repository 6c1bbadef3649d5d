/*
 * Manages measurement generators and listeners by forwarding each call to a native method. Five
 * add methods create beacon, Eddystone, Wi-Fi, Wi-Fi RTT and location generators, each returning a
 * String from native code. The remove methods either take a String id or clear a whole kind at
 * once. Listener add and remove pass the Java listener straight through, while a Subscription
 * field can build a native handle from a MeasurementListener. The class is not final and its
 * constructor is protected, so subclasses may wrap a native handle too.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.MeasurementListener;
import com.obtebex.idl.java.MeasurementManager;

public class MeasurementManagerBinding extends MeasurementManager {

    @Override
    public void addMeasurementListener(MeasurementListener listener) {
        native_addMeasurementListener(listener);
    }

    private native void native_addMeasurementListener(MeasurementListener listener);

    @Override
    public void removeMeasurementListener(MeasurementListener listener) {
        native_removeMeasurementListener(listener);
    }

    private native void native_removeMeasurementListener(MeasurementListener listener);

    /**
     * The interval goes to native code unchanged; 0 or a negative value is not rejected here.
     */
    @Override
    public void setPublishIntervalMs(int publishIntervalMs) {
        native_setPublishIntervalMs(publishIntervalMs);
    }

    private native void native_setPublishIntervalMs(int publishIntervalMs);

    /**
     * Returns the native String unchanged and keeps no copy of it. None of the min/max pairs are
     * checked for order here, so rssiMin of -10 with rssiMax of -90 reaches native code as given.
     */
    @Override
    public String addBeaconGenerator(String uuid, int major, int minor, int power, int timeout, int rssiMin, int rssiMax) {
        return native_addBeaconGenerator(uuid, major, minor, power, timeout, rssiMin, rssiMax);
    }

    private native String native_addBeaconGenerator(String uuid, int major, int minor, int power, int timeout, int rssiMin, int rssiMax);

    @Override
    public String addEddystoneGenerator(String namespaceId, String instanceId, int power, int timeout, int rssiMin, int rssiMax) {
        return native_addEddystoneGenerator(namespaceId, instanceId, power, timeout, rssiMin, rssiMax);
    }

    private native String native_addEddystoneGenerator(String namespaceId, String instanceId, int power, int timeout, int rssiMin, int rssiMax);

    /**
     * Clears BLE generators in one native call; this class has no separate removal method for
     * Eddystone generators.
     */
    @Override
    public void removeBleGenerators() {
        native_removeBleGenerators();
    }

    private native void native_removeBleGenerators();

    @Override
    public void removeBleGenerator(String id) {
        native_removeBleGenerator(id);
    }

    private native void native_removeBleGenerator(String id);

    @Override
    public String addWifiGenerator(String mac, int timeout, int rssiMin, int rssiMax) {
        return native_addWifiGenerator(mac, timeout, rssiMin, rssiMax);
    }

    private native String native_addWifiGenerator(String mac, int timeout, int rssiMin, int rssiMax);

    @Override
    public void removeWifiGenerator(String id) {
        native_removeWifiGenerator(id);
    }

    private native void native_removeWifiGenerator(String id);

    @Override
    public void removeWifiGenerators() {
        native_removeWifiGenerators();
    }

    private native void native_removeWifiGenerators();

    /**
     * Takes three min/max ranges (distance, standard deviation and RSSI) plus a timeout, all
     * passed through without validation in the same order as the parameters.
     */
    @Override
    public String addWifiRttGenerator(String mac, int timeout, int distMin, int distMax, int stdDevMin, int stdDevMax, int rssiMin, int rssiMax) {
        return native_addWifiRttGenerator(mac, timeout, distMin, distMax, stdDevMin, stdDevMax, rssiMin, rssiMax);
    }

    private native String native_addWifiRttGenerator(String mac, int timeout, int distMin, int distMax, int stdDevMin, int stdDevMax, int rssiMin, int rssiMax);

    @Override
    public void removeWifiRttGenerator(String id) {
        native_removeWifiRttGenerator(id);
    }

    private native void native_removeWifiRttGenerator(String id);

    @Override
    public void removeWifiRttGenerators() {
        native_removeWifiRttGenerators();
    }

    private native void native_removeWifiRttGenerators();

    /**
     * Latitude and longitude bounds are doubles, while accuracy bounds are floats. Each value
     * reaches the native call in the same position as in the Java parameter list.
     */
    @Override
    public String addLocationGenerator(double latMin, double latMax, double lonMin, double lonMax, float accMin, float accMax, int timeout) {
        return native_addLocationGenerator(latMin, latMax, lonMin, lonMax, accMin, accMax, timeout);
    }

    private native String native_addLocationGenerator(double latMin, double latMax, double lonMin, double lonMax, float accMin, float accMax, int timeout);

    @Override
    public void removeLocationGenerator(String id) {
        native_removeLocationGenerator(id);
    }

    private native void native_removeLocationGenerator(String id);

    @Override
    public void removeLocationGenerators() {
        native_removeLocationGenerators();
    }

    private native void native_removeLocationGenerators();

    /**
     * Set once by the protected constructor; final, so a binding never switches handles.
     */
    private final NativeObject nativeObject;
    protected MeasurementManagerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    private static native NativeObject createMeasurementListener(MeasurementListener listener);

    protected Subscription<MeasurementListener> weakMeasurementListenerSubscription = new Subscription<MeasurementListener>() {
        @Override
        public NativeObject createNativeListener(MeasurementListener listener) {
            return createMeasurementListener(listener);
        }
    };
}
