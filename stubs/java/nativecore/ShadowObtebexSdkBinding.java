/*
 * Stand-in for the native core's ObtebexSdk: the settings, the device's identity and the managers,
 * one binding for each set of inputs.
 */
package nativecore;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.obtebex.idl.java.AsyncRouteManager;
import com.obtebex.idl.java.BeaconProximityEstimator;
import com.obtebex.idl.java.LocationEditManager;
import com.obtebex.idl.java.LocationListManager;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.MeasurementManager;
import com.obtebex.idl.java.MqttSession;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.NotificationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.ResourceManager;
import com.obtebex.idl.java.RouteManager;
import com.obtebex.idl.java.StorageManager;
import com.obtebex.idl.java.UserLocationLayer;
import com.obtebex.idl.java.ZoneManager;
import com.obtebex.idl.java.internal.AsyncRouteManagerBinding;
import com.obtebex.idl.java.internal.BeaconProximityEstimatorBinding;
import com.obtebex.idl.java.internal.LocationEditManagerBinding;
import com.obtebex.idl.java.internal.LocationListManagerBinding;
import com.obtebex.idl.java.internal.LocationManagerBinding;
import com.obtebex.idl.java.internal.MeasurementManagerBinding;
import com.obtebex.idl.java.internal.MqttSessionBinding;
import com.obtebex.idl.java.internal.NavigationManagerBinding;
import com.obtebex.idl.java.internal.NotificationManagerBinding;
import com.obtebex.idl.java.internal.ObtebexSdkBinding;
import com.obtebex.idl.java.internal.ResourceManagerBinding;
import com.obtebex.idl.java.internal.RouteManagerBinding;
import com.obtebex.idl.java.internal.StorageManagerBinding;
import com.obtebex.idl.java.internal.UserLocationLayerBinding;
import com.obtebex.idl.java.internal.ZoneManagerBinding;
import com.obtebex.sdk.Obtebex;
import com.obtebex.view.PlatformView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(ObtebexSdkBinding.class)
public class ShadowObtebexSdkBinding {
    /**
     * A fixed string in this stub, which getUserAgent also reports.
     */
    static final String VERSION = "1.0.0";

    @Implementation
    protected static ObtebexSdk getInstance() {
        return Core.object(ObtebexSdkBinding.class);
    }

    @Implementation
    protected static String getVersion() {
        return VERSION;
    }

    /** Made once and kept in the app's storage, so it stays the same across starts. */
    @Implementation
    protected static String getDeviceId() {
        SharedPreferences preferences = Obtebex.getApplicationContext().getSharedPreferences("obtebex_core", 0);
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    @Implementation
    protected static String getUserAgent() {
        return "Obtebex/" + VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Milliseconds since boot, the clock that the platform's measurements carry. */
    @Implementation
    protected static long getRelativeTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Fixed at true in this stub, even after native_reset.
     */
    @Implementation
    protected boolean isValid() {
        return true;
    }

    @Implementation
    protected void native_setServer(String server) {
        Core.server = server;
    }

    @Implementation
    protected void native_setUserHash(String userHash) {
        Core.userHash = userHash;
    }

    /** Drops the server and the user hash. */
    @Implementation
    protected void native_reset() {
        Core.server = null;
        Core.userHash = null;
        Core.log(LogLevel.INFO, "SDK reset");
    }

    @Implementation
    protected String native_getErrorDescription(int errorCode) {
        return errorCode >= 0 && errorCode < Core.ERRORS.length ? Core.ERRORS[errorCode] : "Unknown error " + errorCode;
    }

    @Implementation
    protected LocationListManager native_getLocationListManager() {
        return Core.object(LocationListManagerBinding.class);
    }

    @Implementation
    protected LocationManager native_getLocationManager() {
        return Core.object(LocationManagerBinding.class);
    }

    @Implementation
    protected StorageManager native_getStorageManager() {
        return Core.object(StorageManagerBinding.class);
    }

    @Implementation
    protected NavigationManager native_getNavigationManager(LocationManager manager) {
        NavigationManagerBinding navigationManager = Core.object(NavigationManagerBinding.class, manager);
        ShadowNavigation.Navigation.of(navigationManager).start();
        return navigationManager;
    }

    @Implementation
    protected ZoneManager native_getZoneManager(NavigationManager manager) {
        return Core.object(ZoneManagerBinding.class, manager);
    }

    @Implementation
    protected RouteManager native_getRouteManager(LocationManager locationManager, NavigationManager navigationManager) {
        return Core.object(RouteManagerBinding.class, locationManager, navigationManager);
    }

    @Implementation
    protected AsyncRouteManager native_getAsyncRouteManager(LocationManager locationManager, NavigationManager navigationManager) {
        return Core.object(AsyncRouteManagerBinding.class, locationManager, navigationManager);
    }

    @Implementation
    protected NotificationManager native_getNotificationManager(LocationManager locationManager) {
        return Core.object(NotificationManagerBinding.class, locationManager);
    }

    @Implementation
    protected MeasurementManager native_getMeasurementManager(LocationManager locationManager) {
        return Core.object(MeasurementManagerBinding.class, locationManager);
    }

    @Implementation
    protected ResourceManager native_getResourceManager(LocationManager locationManager) {
        return Core.object(ResourceManagerBinding.class, locationManager);
    }

    @Implementation
    protected LocationEditManager native_getLocationEditManager(LocationManager locationManager) {
        return Core.object(LocationEditManagerBinding.class, locationManager);
    }

    @Implementation
    protected BeaconProximityEstimator native_getBeaconProximityEstimator(LocationManager locationManager) {
        return Core.object(BeaconProximityEstimatorBinding.class, locationManager);
    }

    @Implementation
    protected MqttSession native_getMqttSession(NavigationManager navigationManager) {
        return Core.object(MqttSessionBinding.class, navigationManager);
    }

    @Implementation
    protected LocationWindow native_createLocationWindow(PlatformView platformView) {
        return ShadowLocationWindow.create(platformView);
    }

    @Implementation
    protected UserLocationLayer native_getUserLocationLayer(LocationWindow locationWindow) {
        return Core.object(UserLocationLayerBinding.class, locationWindow);
    }
}
