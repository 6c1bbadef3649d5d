package com.obtebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.sdk.Obtebex;

import org.robolectric.RuntimeEnvironment;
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
    static final String USER = "00000000-0000-0000-0000-000000000000";
    /** The user's folder of the server copy that the last startWithServer made. */
    static File userFolder;

    private TestSdk() {}

    static void newProcess() {
        ReflectionHelpers.setStaticField(Obtebex.class, "applicationContext_", null);
        ReflectionHelpers.<java.util.List<?>>getStaticField(com.obtebex.sensors.BleSubscription.class, "startTimes").clear();
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.obtebex.sdk.NativeLibLoader"), "sNativeLibraryLoaded", false);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ObtebexSdk start() {
        newProcess();
        Obtebex.initialize(RuntimeEnvironment.getApplication());
        idle();
        return ObtebexSdk.getInstance();
    }

    /** Starts the SDK on a copy of the stand-in server, so that commits leave stubs/ as it is. */
    static ObtebexSdk startWithServer() throws IOException {
        ObtebexSdk sdk = start();
        Path source = Paths.get("stubs", "server");
        Path copy = Files.createTempDirectory("server");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths.skip(1)::iterator) {
                Files.copy(path, copy.resolve(source.relativize(path).toString()));
            }
        }
        sdk.setServer(copy.toUri().toString());
        sdk.setUserHash(USER);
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
                throw new AssertionError(error);
            }
        };
        locationManager.addLocationListener(listener);
        locationManager.setLocationId(1);
        idle();
        locationManager.removeLocationListener(listener);
        return loaded.get();
    }

    /** Grants the app every permission that its manifest asks for, as the user would. */
    static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissionsFlags.length; i++) {
            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
    }

    /** Runs what is due on the main thread, where the core delivers its events. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets that much time pass on the main thread, running what falls due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
