/*
 * Entry point whose static methods, getInstance included, forward to ObtebexSdkBinding, while its
 * abstract methods hand out managers. Most managers are built from others, so order matters. A
 * LocationManager comes first and a NavigationManager is made from it; the zone, route,
 * notification, measurement, resource, edit and proximity managers then take one or both. A
 * LocationWindow comes from a PlatformView, and a user location layer from that window. The
 * example sets the server and user hash before requesting any manager.
 */
package com.obtebex.idl.java;

import com.obtebex.idl.java.internal.ObtebexSdkBinding;
import com.obtebex.view.PlatformView;

/**
 * The SDK's entry point: server and user settings, and every manager.
 */
public abstract class ObtebexSdk {
    public abstract LocationManager getLocationManager();
    public abstract NavigationManager getNavigationManager(LocationManager manager);
    public abstract ZoneManager getZoneManager(NavigationManager manager);
    public abstract AsyncRouteManager getAsyncRouteManager(LocationManager locationManager, NavigationManager navigationManager);
    public abstract NotificationManager getNotificationManager(LocationManager locationManager);
    public abstract String getErrorDescription(int errorCode);
    public abstract LocationWindow createLocationWindow(PlatformView surfaceHolder);
    public abstract StorageManager getStorageManager();
    public abstract UserLocationLayer getUserLocationLayer(LocationWindow locationWindow);
    public abstract RouteManager getRouteManager(LocationManager locationManager, NavigationManager navigationManager);
    public abstract MeasurementManager getMeasurementManager(LocationManager locationManager);
    public abstract ResourceManager getResourceManager(LocationManager locationManager);
    public abstract LocationEditManager getLocationEditManager(LocationManager locationManager);
    public abstract BeaconProximityEstimator getBeaconProximityEstimator(LocationManager locationManager);
    public abstract MqttSession getMqttSession(NavigationManager navigationManager);
    public abstract LocationListManager getLocationListManager();
    public abstract void reset();
    public abstract void setUserHash(String user_hash);
    public abstract boolean isValid();
    public abstract void setServer(String server);

    /**
     * Each call forwards to the binding; the example calls Obtebex.initialize before this.
     */
    public static ObtebexSdk getInstance() {
        return ObtebexSdkBinding.getInstance();
    }

    public static String getVersion() {
        return ObtebexSdkBinding.getVersion();
    }

    public static String getDeviceId() {
        return ObtebexSdkBinding.getDeviceId();
    }

    public static String getUserAgent() {
        return ObtebexSdkBinding.getUserAgent();
    }

    public static long getRelativeTime() {
        return ObtebexSdkBinding.getRelativeTime();
    }
}
