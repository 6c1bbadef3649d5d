/*
 * Test helpers that reset static state, start the SDK, point it at a temporary copy of the server
 * files, load location 1 and simulate the device: granted permissions, Bluetooth, a rotation
 * sensor and BLE scan results. The core delivers its work on the main looper, so most helpers end
 * with idle, which runs those tasks before the caller asserts.
 */
package com.obtebex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.sdk.Obtebex;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

/** Starts the SDK as a new process would, since Robolectric keeps statics between tests. */
final class TestSdk {
    /**
     * Beacon UUID that iBeacon writes into every record.
     */
    static final String UUID = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E";
    /**
     * User hash set by startWithServer; it also names the user folder inside the server copy.
     */
    static final String USER = "00000000-0000-0000-0000-000000000000";
    /** The user's folder of the server copy that the last startWithServer made. */
    static File userFolder;

    private TestSdk() {}

    static void newProcess() {
        // Resets the stored context, the BLE start-time collection and the native-library flag, so
        // that initialize starts from the same statics every time.
        ReflectionHelpers.setStaticField(Obtebex.class, "applicationContext_", null);
        ReflectionHelpers.<java.util.Collection<?>>getStaticField(com.obtebex.sensors.BleSubscription.class, "startTimes").clear();
        try {
            // The class is looked up by name; a missing class becomes an AssertionError, so setup
            // fails at once rather than carrying on with stale state.
            ReflectionHelpers.setStaticField(Class.forName("com.obtebex.sdk.NativeLibLoader"), "sNativeLibraryLoaded", false);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ObtebexSdk start() {
        newProcess();
        // Runs on the test thread, which Robolectric treats as the main thread; StartTest shows
        // that initialize throws on any other thread.
        Obtebex.initialize(RuntimeEnvironment.getApplication());
        // Lets the start-up work queued on the main looper run before getInstance is read.
        idle();
        return ObtebexSdk.getInstance();
    }

    /** Starts the SDK on a copy of the stand-in server, so that commits leave stubs/ as it is. */
    static ObtebexSdk startWithServer() throws IOException {
        ObtebexSdk sdk = start();
        // Resolved against the working directory the tests run from.
        Path source = Paths.get("stubs", "server");
        Path copy = Files.createTempDirectory("server");
        try (Stream<Path> paths = Files.walk(source)) {
            // Files.walk yields the root first, and skip(1) leaves it out because the copy's root
            // already exists; each directory comes before its contents, so Files.copy creates a
            // directory before files are copied into it. The cast lets the stream be looped over
            // with for.
            for (Path path : (Iterable<Path>) paths.skip(1)::iterator) {
                Files.copy(path, copy.resolve(source.relativize(path).toString()));
            }
        }
        // The temporary copy's URI becomes the server, so files the SDK writes there leave the
        // sources untouched.
        sdk.setServer(copy.toUri().toString());
        sdk.setUserHash(USER);
        // Replaced on every call; tests read images and locations.json from it.
        userFolder = copy.resolve(USER).toFile();
        return sdk;
    }

    /** Loads the sample location through the location manager. */
    static Location loadLocation(LocationManager locationManager) {
        AtomicReference<Location> loaded = new AtomicReference<>();
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationLoaded(Location location) {
                loaded.set(location);
            }

            @Override
            public void onLocationUploaded(int locationId) {
            }

            @Override
            public void onLocationFailed(int locationId, Error error) {
                // A load failure fails the test at once, from inside the callback, which runs
                // during idle on the test thread.
                throw new AssertionError(error);
            }
        };
        locationManager.addLocationListener(listener);
        locationManager.setLocationId(1);
        // Loading starts with setLocationId, and idle runs the callbacks; if loading did not
        // finish within that idle, null is returned.
        idle();
        // Removed so that later loads cannot overwrite the reference or reach the failing
        // callback.
        locationManager.removeLocationListener(listener);
        return loaded.get();
    }

    /** Grants the app every permission that its manifest asks for, as the user would. */
    static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Sets the granted flag on every permission the manifest requests; permissions it does not
        // request stay refused.
        for (int i = 0; i < info.requestedPermissionsFlags.length; i++) {
            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
    }

    /** The permissions granted, Bluetooth on and a rotation vector sensor, then the navigation manager. */
    static NavigationManager devices(ObtebexSdk sdk) {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.grantPermissions();
        // These two are also granted through the shadow application's own grant list, in addition
        // to the package flags.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        NavigationManager navigationManager = sdk.getNavigationManager(sdk.getLocationManager());
        TestSdk.idle();
        return navigationManager;
    }

    static byte[] iBeacon(int major, int minor) {
        // Record layout by index: 0–5 the fixed frame, 6–21 the UUID, 22–23 major, 24–25 minor, 26
        // a fixed -59; bytes 27–29 stay zero.
        byte[] record = new byte[30];
        byte[] frame = {0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(frame, 0, record, 0, frame.length);
        String hex = UUID.replace("-", "");
        // With the dashes removed, 32 hex digits remain; each pair becomes one byte, so pairs 0 to
        // 15 fill bytes 6 to 21.
        for (int i = 0; i < 16; i++) {
            record[6 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // High byte first: major 1 gives 0x00 then 0x01, and 258 gives 0x01 then 0x02; bits above
        // the low 16 are lost.
        record[22] = (byte) (major >> 8);
        record[23] = (byte) major;
        record[24] = (byte) (minor >> 8);
        record[25] = (byte) minor;
        record[26] = -59;
        return record;
    }

    static void scan(byte[] record, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // parseFromBytes is called through reflection to turn the raw bytes into the ScanRecord
        // the result carries.
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record));
        // Fixed device address and timestamp 0; only the record and the RSSI vary between calls.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), scanRecord, rssi, 0);
        // Results reach only the callbacks already registered with the shadow scanner; with none
        // registered, the scan is silently dropped.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        TestSdk.idle();
    }

    /** Runs what is due on the main thread, where the core delivers its events. */
    static void idle() {
        // Runs the tasks due now without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets that much time pass on the main thread, running what falls due. */
    static void idleFor(long millis) {
        // Moves the clock forward by millis, running each task as it falls due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
