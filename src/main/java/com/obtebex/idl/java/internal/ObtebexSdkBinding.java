package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.AsyncRouteManager;
import com.obtebex.idl.java.BeaconProximityEstimator;
import com.obtebex.idl.java.LocationEditManager;
import com.obtebex.idl.java.LocationListManager;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.MeasurementManager;
import com.obtebex.idl.java.MqttSession;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.NotificationManager;
import com.obtebex.idl.java.ResourceManager;
import com.obtebex.idl.java.RouteManager;
import com.obtebex.idl.java.StorageManager;
import com.obtebex.idl.java.UserLocationLayer;
import com.obtebex.idl.java.ZoneManager;
import com.obtebex.view.PlatformView;

/**
 * Binding class for handling operations on ObtebexSdk
 *
 * Use it to set user hash, which identifies current user, and to get the different manager classes.
 *
 * To set user hash:
 * @code
 * ObtebexSdk.getInstance().setUserHash("00000000-0000-0000-0000-000000000000");
 * @endcode
 *
 * To get manager instances:
 * @code
 * final ObtebexSdk obtebexSdk = ObtebexSdk.getInstance();
 * final LocationManager locationManager = obtebexSdk.getLocationManager();
 * final NavigationManager navigationManager = obtebexSdk.getNavigationManager(locationManager);
 * @endcode
 *
 */
public final class ObtebexSdkBinding extends ObtebexSdk {
    /**
     * No method in this class reads this field after construction.
     */
    private final NativeObject nativeObject;

    /**
     * Package-private, so callers outside this package can obtain an instance through the static
     * getInstance.
     */
    ObtebexSdkBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    /**
     * Returns associated location manager.
     * @return location manager.
     */
    private native LocationManager native_getLocationManager();

    @Override
    public LocationManager getLocationManager()
    {
        // Several getters below take this location manager as input, so it has to be obtained
        // first.
        return native_getLocationManager();
    }

    /**
     * Returns associated navigation manager.
     * @return navigation manager.
     */
    private native NavigationManager native_getNavigationManager(@NonNull LocationManager manager);

    @Override
    public NavigationManager getNavigationManager(@NonNull LocationManager manager)
    {
        // A navigation manager can only be requested with a non-null location manager. The zone
        // manager and MQTT session need the navigation manager in turn, so the order is location,
        // then navigation, then those.
        return native_getNavigationManager(manager);
    }

    /**
     * Returns associated zone manager.
     * @return zone manager.
     */
    private native ZoneManager native_getZoneManager(@NonNull NavigationManager manager);

    @Override
    public ZoneManager getZoneManager(@NonNull NavigationManager manager)
    {
        // manager must be non-null, so getNavigationManager has to come first.
        return native_getZoneManager(manager);
    }

    /**
     * Returns associated async route manager.
     * @return async route manager.
     */
    private native AsyncRouteManager native_getAsyncRouteManager(@NonNull LocationManager locationManager,
                                                                 @NonNull NavigationManager navigationManager);

    @Override
    public AsyncRouteManager getAsyncRouteManager(@NonNull LocationManager locationManager,
                                                  @NonNull NavigationManager navigationManager)
    {
        // Needs both a location and a navigation manager, the same inputs as getRouteManager.
        return native_getAsyncRouteManager(locationManager, navigationManager);
    }

    /**
     * Returns associated notification manager.
     * @return notification manager.
     */
    private native NotificationManager native_getNotificationManager(@NonNull LocationManager locationManager);

    @Override
    public NotificationManager getNotificationManager(@NonNull LocationManager locationManager)
    {
        // locationManager must be non-null.
        return native_getNotificationManager(locationManager);
    }

    /**
     * Returns the description of an error code.
     * @return error description
     */
    private native String native_getErrorDescription(int errorCode);

    @Override
    public String getErrorDescription(int errorCode)
    {
        // errorCode is passed through unchanged, with no range check here.
        return native_getErrorDescription(errorCode);
    }

    /**
     * Creates an instance of LocationWindow.
     * @param surfaceHolder handle for the instance
     */
    private native LocationWindow native_createLocationWindow(@NonNull PlatformView surfaceHolder);

    @Override
    public LocationWindow createLocationWindow(@NonNull PlatformView surfaceHolder)
    {
        // surfaceHolder must be non-null. The window returned here is what getUserLocationLayer
        // requires.
        return native_createLocationWindow(surfaceHolder);
    }

    /**
     * @internal
     * Returns the SDK binary version
     * @return sdk version
     */
    public static native String getVersion();

    /**
     * Returns storage manager.
     * @return a storage manager.
     */
    private native StorageManager native_getStorageManager();

    @Override
    public StorageManager getStorageManager()
    {
        // One of the few getters that needs no other manager.
        return native_getStorageManager();
    }

    /**
     * Returns device identifier.
     * @return device identifier.
     */
    public static native String getDeviceId();

    /**
     * Create an instance of UserLocationLayer linked with passed locationWindow handle
     * @param locationWindow - LocationWindow instance handle
     * @return User location layer handle
     */
    private native UserLocationLayer native_getUserLocationLayer(@NonNull LocationWindow locationWindow);

    @Override
    public UserLocationLayer getUserLocationLayer(@NonNull LocationWindow locationWindow)
    {
        // Requires a LocationWindow, so createLocationWindow must run first.
        return native_getUserLocationLayer(locationWindow);
    }

    /**
     * Returns associated route manager.
     * @return route manager.
     */
    private native RouteManager native_getRouteManager(@NonNull LocationManager locationManager,
                                                       @NonNull NavigationManager navigationManager);

    @Override
    public RouteManager getRouteManager(@NonNull LocationManager locationManager,
                                        @NonNull NavigationManager navigationManager)
    {
        // Needs both managers, so both getLocationManager and getNavigationManager must run first.
        return native_getRouteManager(locationManager, navigationManager);
    }

    /**
     * Returns user agent.
     * @return user agent.
     */
    public static native String getUserAgent();

    /**
     * Returns associated measurement manager.
     * @return measurement manager.
     */
    private native MeasurementManager native_getMeasurementManager(@NonNull LocationManager locationManager);

    @Override
    public MeasurementManager getMeasurementManager(@NonNull LocationManager locationManager)
    {
        // Measurement, resource, location edit and beacon proximity getters all need only a
        // location manager.
        return native_getMeasurementManager(locationManager);
    }

    /**
     * Returns associated resource manager.
     * @return resource manager.
     */
    private native ResourceManager native_getResourceManager(@NonNull LocationManager locationManager);

    @Override
    public ResourceManager getResourceManager(@NonNull LocationManager locationManager)
    {
        return native_getResourceManager(locationManager);
    }

    /**
     * Returns associated location edit manager.
     * @return location edit manager.
     */
    private native LocationEditManager native_getLocationEditManager(@NonNull LocationManager locationManager);

    @Override
    public LocationEditManager getLocationEditManager(@NonNull LocationManager locationManager)
    {
        return native_getLocationEditManager(locationManager);
    }

    // region getRelativeTime
    public static native long getRelativeTime();
    // endregion getRelativeTime

    /**
     * Return associated beacons proximity estimator
     * @return beacons proximity estimator
     */
    private native BeaconProximityEstimator native_getBeaconProximityEstimator(@NonNull LocationManager locationManager);

    @Override
    public BeaconProximityEstimator getBeaconProximityEstimator(@NonNull LocationManager locationManager)
    {
        return native_getBeaconProximityEstimator(locationManager);
    }

    /**
     * Returns associated MQTT session.
     * @return MQTT session.
     */
    private native MqttSession native_getMqttSession(@NonNull NavigationManager navigationManager);

    @Override
    public MqttSession getMqttSession(@NonNull NavigationManager navigationManager)
    {
        // Needs a navigation manager, which itself needs a location manager.
        return native_getMqttSession(navigationManager);
    }

    /**
     * Returns associated location list manager.
     * @return location list manager.
     */
    private native LocationListManager native_getLocationListManager();

    @Override
    public LocationListManager getLocationListManager()
    {
        // Takes no manager, like getLocationManager and getStorageManager.
        return native_getLocationListManager();
    }

    // region reset
    private native void native_reset();

    @Override
    public void reset()
    {
        // This class keeps no Java state besides nativeObject, so nothing on the Java side is
        // cleared here.
        native_reset();
    }
    // endregion reset

    public static native ObtebexSdk getInstance();

    // region setUserHash
    private native void native_setUserHash(@NonNull String user_hash);

    @Override
    public void setUserHash(@NonNull String user_hash)
    {
        // user_hash must be non-null. Its format is not checked here.
        native_setUserHash(user_hash);
    }
    // endregion setUserHash

    // region isValid
    @Override
    public native boolean isValid();
    // endregion isValid

    // region setServer
    private native void native_setServer(@NonNull String server);

    @Override
    public void setServer(@NonNull String server)
    {
        // server must be non-null and is passed through unchanged.
        native_setServer(server);
    }
    // endregion setServer
}
