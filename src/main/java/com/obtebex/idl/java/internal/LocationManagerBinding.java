/*
 * Forwards selection and control of the current location to native code. The location id is set
 * and read as a plain int, changes are committed or reverted through argument-less calls, and the
 * update interval is passed as an int. A Subscription field builds a native listener from a
 * LocationListener through a static native factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LocationManager;

public class LocationManagerBinding extends LocationManager {
    private final NativeObject nativeObject;
    protected LocationManagerBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }

    private static native NativeObject createLocationListener(LocationListener callback);
    protected Subscription<LocationListener> weakLocationListenerSubscription = new Subscription<LocationListener>() {
        @Override
        public NativeObject createNativeListener(LocationListener callback) { return createLocationListener(callback); }
    };
    @Override
    public void addLocationListener(LocationListener listener) { native_addLocationListener(listener); }
    private native void native_addLocationListener(LocationListener listener);
    @Override
    public void removeLocationListener(LocationListener listener) { native_removeLocationListener(listener); }
    private native void native_removeLocationListener(LocationListener listener);
    @Override
    public void setLocationId(int locationId) { native_setLocationId(locationId); }
    private native void native_setLocationId(int locationId);
    @Override
    public int getLocationId() { return native_getLocationId(); }
    private native int native_getLocationId();
    @Override
    public void commitChanges() { native_commitChanges(); }
    private native void native_commitChanges();
    @Override
    public void revertChanges() { native_revertChanges(); }
    private native void native_revertChanges();
    @Override
    public void setLocationUpdateInterval(int interval) { native_setLocationUpdateInterval(interval); }
    private native void native_setLocationUpdateInterval(int interval);
}
