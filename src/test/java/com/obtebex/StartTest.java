/*
 * Checks the SDK's start-up entry point and the singleton facade behind it. Each test begins as a
 * new process, because Robolectric keeps static fields across tests and Obtebex holds its context
 * in one. The tests then call initialize in different ways and inspect the context, package info,
 * foreground flag, registered receivers and the managers that ObtebexSdk hands out.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.sdk.Obtebex;
import com.obtebex.sensors.NetworkSubscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicReference;

/** Jobs 1 and 2: the SDK's start and ObtebexSdk. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        TestSdk.newProcess();
    }

    @Test
    public void initializeKeepsTheApplicationContextAndStartsTheCore() {
        Obtebex.initialize(app, true);
        // Idling runs the core's start-up, queued on the main looper, before the receivers are
        // inspected.
        TestSdk.idle();

        assertSame(app, Obtebex.getApplicationContext());
        assertEquals("com.obtebex", Obtebex.getPackageInfo().packageName);
        assertTrue(Obtebex.isForegroundService());
        // The core's start-up subscribed to the network.
        boolean networkFollowed = false;
        // Any single registered receiver that is a NetworkSubscription filtering on connectivity
        // changes satisfies the check; the OR keeps the flag once it is set.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            networkFollowed |= wrapper.getBroadcastReceiver() instanceof NetworkSubscription
                    && wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(networkFollowed);
    }

    @Test
    public void laterCallsKeepTheFirstContextButTakeTheForegroundFlag() {
        Obtebex.initialize(app, true);
        // The second context is dropped, but its false flag replaces the first call's true.
        Obtebex.initialize(new Application(), false);

        assertSame(app, Obtebex.getApplicationContext());
        assertFalse(Obtebex.isForegroundService());
    }

    @Test
    public void initializeIsRefusedOffTheMainThreadOrWithoutContext() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // The call runs on a separate thread. The Throwable is kept in the reference, because an
        // exception thrown there would not fail the test by itself.
        Thread worker = new Thread(() -> {
            try {
                Obtebex.initialize(app);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        // join waits for the worker, so the reference is read only after the worker has finished.
        worker.join();

        assertTrue(thrown.get() instanceof RuntimeException);
        assertThrows(RuntimeException.class, () -> Obtebex.initialize(null));
        // No initialize has succeeded in this test since the reset, so the getters throw.
        assertThrows(RuntimeException.class, Obtebex::getApplicationContext);
        assertThrows(RuntimeException.class, Obtebex::getPackageInfo);
        assertThrows(RuntimeException.class, Obtebex::isForegroundService);
    }

    @Test
    public void sdkGivesOneInstanceAndTheSameManagerForTheSameInputs() {
        ObtebexSdk sdk = TestSdk.start();

        assertSame(sdk, ObtebexSdk.getInstance());
        assertTrue(sdk.isValid());
        LocationManager locationManager = sdk.getLocationManager();
        NavigationManager navigationManager = sdk.getNavigationManager(locationManager);
        assertSame(locationManager, sdk.getLocationManager());
        // Managers are cached by their inputs: asking again with the same location and navigation
        // manager gives the very same object.
        assertSame(navigationManager, sdk.getNavigationManager(locationManager));
        assertSame(sdk.getRouteManager(locationManager, navigationManager),
                sdk.getRouteManager(locationManager, navigationManager));
        assertTrue(sdk.getZoneManager(navigationManager) != null && sdk.getAsyncRouteManager(locationManager, navigationManager) != null
                && sdk.getNotificationManager(locationManager) != null && sdk.getMeasurementManager(locationManager) != null
                && sdk.getResourceManager(locationManager) != null && sdk.getLocationEditManager(locationManager) != null
                && sdk.getBeaconProximityEstimator(locationManager) != null && sdk.getMqttSession(navigationManager) != null
                && sdk.getLocationListManager() != null && sdk.getStorageManager() != null);
        // Different getters give different objects even when they are passed the same location
        // manager.
        assertNotSame(sdk.getMeasurementManager(locationManager), sdk.getResourceManager(locationManager));
    }

    @Test
    public void sdkTellsItsVersionDeviceAndTime() {
        ObtebexSdk sdk = TestSdk.start();

        assertFalse(ObtebexSdk.getVersion().isEmpty());
        assertTrue(ObtebexSdk.getUserAgent().contains(ObtebexSdk.getVersion()));
        String deviceId = ObtebexSdk.getDeviceId();
        // The device id stays the same after TestSdk.start begins the SDK again.
        assertEquals(deviceId, TestSdk.start().getDeviceId());
        // Robolectric's clock stands still until the looper is idled, so the two reads compare
        // equal.
        assertEquals(android.os.SystemClock.elapsedRealtime(), ObtebexSdk.getRelativeTime());
        assertEquals("Unknown user hash", sdk.getErrorDescription(1));
    }
}
