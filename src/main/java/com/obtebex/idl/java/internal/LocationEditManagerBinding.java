/*
 * Forwards edits of a location's transmitters to native code, each scoped to a sublocation id.
 * Beacons are identified by uuid, major and minor, Eddystone devices by namespace and instance id,
 * and Wi-Fi and Wi-Fi RTT points by uuid. Every kind has add, edit and remove methods, and all of
 * them return void, so outcomes are not visible from the call. A Subscription field holds a
 * factory that turns a LocationEditListener into a native listener through a static native method.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LocationEditListener;
import com.obtebex.idl.java.LocationEditManager;
import com.obtebex.idl.java.Point;

public class LocationEditManagerBinding extends LocationEditManager {
    private final NativeObject nativeObject;
    protected LocationEditManagerBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }

    /**
     * The factory is static, so building a native listener needs no wrapper instance and receives
     * only the callback.
     */
    private static native NativeObject createLocationEditListener(LocationEditListener callback);
    /**
     * The anonymous Subscription supplies createNativeListener by delegating to the static factory
     * above; the field is protected, so subclasses can reach it.
     */
    protected Subscription<LocationEditListener> weakLocationEditListenerSubscription = new Subscription<LocationEditListener>() {
        @Override
        public NativeObject createNativeListener(LocationEditListener callback) { return createLocationEditListener(callback); }
    };
    @Override
    public void addBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power) { native_addBeacon(sublocationId, uuid, major, minor, location, name, power); }
    private native void native_addBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power);
    @Override
    public void editBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power) { native_editBeacon(sublocationId, uuid, major, minor, location, name, power); }
    private native void native_editBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power);
    @Override
    public void removeBeacon(int sublocationId, String uuid, int major, int minor) { native_removeBeacon(sublocationId, uuid, major, minor); }
    private native void native_removeBeacon(int sublocationId, String uuid, int major, int minor);
    @Override
    public void addEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power) { native_addEddystone(sublocationId,namespaceId,instanceId,location,name,power); }
    private native void native_addEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power);
    @Override
    public void editEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power) { native_editEddystone(sublocationId,namespaceId,instanceId,location,name,power); }
    private native void native_editEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power);
    @Override
    public void removeEddystone(int sublocationId, String namespaceId, String instanceId) { native_removeEddystone(sublocationId,namespaceId,instanceId);}
    private native void native_removeEddystone(int sublocationId, String namespaceId, String instanceId);
    @Override
    public void addWifi(int sublocationId, String uuid, Point location, String name) { native_addWifi(sublocationId,uuid,location,name); }
    private native void native_addWifi(int sublocationId, String uuid, Point location, String name);
    @Override
    public void editWifi(int sublocationId, String uuid, Point location, String name) { native_editWifi(sublocationId,uuid,location,name); }
    private native void native_editWifi(int sublocationId, String uuid, Point location, String name);
    @Override
    public void removeWifi(int sublocationId, String uuid) { native_removeWifi(sublocationId,uuid); }
    private native void native_removeWifi(int sublocationId, String uuid);
    @Override
    public void addWifiRtt(int sublocationId, String uuid, Point location, String name) { native_addWifiRtt(sublocationId,uuid,location,name); }
    private native void native_addWifiRtt(int sublocationId, String uuid, Point location, String name);
    @Override
    public void editWifiRtt(int sublocationId, String uuid, Point location, String name) { native_editWifiRtt(sublocationId,uuid,location,name); }
    private native void native_editWifiRtt(int sublocationId, String uuid, Point location, String name);
    @Override
    public void removeWifiRtt(int sublocationId, String uuid) { native_removeWifiRtt(sublocationId,uuid); }
    private native void native_removeWifiRtt(int sublocationId, String uuid);
    @Override
    public void addLocationEditListener(LocationEditListener listener) { native_addLocationEditListener(listener); }
    private native void native_addLocationEditListener(LocationEditListener listener);
    @Override
    public void removeLocationEditListener(LocationEditListener listener) { native_removeLocationEditListener(listener); }
    private native void native_removeLocationEditListener(LocationEditListener listener);
}
