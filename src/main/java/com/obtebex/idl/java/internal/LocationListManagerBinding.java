/*
 * Forwards location-list operations to native code, covering listener registration, a refresh
 * request and reading the current list. A Subscription field can build a native listener from a
 * LocationListListener through a static native factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LocationInfo;
import com.obtebex.idl.java.LocationListListener;
import com.obtebex.idl.java.LocationListManager;

import java.util.HashMap;

public class LocationListManagerBinding extends LocationListManager {
    private final NativeObject nativeObject;
    protected LocationListManagerBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }

    private static native NativeObject createLocationListListener(LocationListListener callback);
    /**
     * The anonymous Subscription's createNativeListener delegates to the static factory, so no
     * instance state is involved in creating the native listener.
     */
    protected Subscription<LocationListListener> weakLocationListListenerSubscription = new Subscription<LocationListListener>() {
        @Override
        public NativeObject createNativeListener(LocationListListener callback) { return createLocationListListener(callback); }
    };
    @Override
    public void addLocationListListener(LocationListListener listener) { native_addLocationListListener(listener); }
    private native void native_addLocationListListener(LocationListListener listener);
    @Override
    public void removeLocationListListener(LocationListListener listener) { native_removeLocationListListener(listener); }
    private native void native_removeLocationListListener(LocationListListener listener);
    @Override
    public void updateLocationList() { native_updateLocationList(); }
    private native void native_updateLocationList();
    @Override
    public HashMap<Integer, LocationInfo> getLocationList() { return native_getLocationList(); }
    private native HashMap<Integer, LocationInfo> native_getLocationList();
}
