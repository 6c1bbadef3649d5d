/*
 * Robolectric tests for positioning input: platform location and rotation sensors, BLE
 * advertisements, Wi-Fi RTT ranging, network and lifecycle broadcasts, log recording, measurement
 * generators and beacon proximity. Each test starts the SDK against the test server, loads floor
 * 11, and usually calls devices before feeding Android shadows such as SensorManager,
 * LocationManager, WifiManager and the Bluetooth adapter. Listener callbacks are stored as strings
 * in events or as Position objects, and work is delivered only when a test idles. Asserts then
 * check those lists, so the order and count of callbacks count.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.WifiRttManager;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.BeaconProximityEntry;
import com.obtebex.idl.java.BeaconProximityEstimator;
import com.obtebex.idl.java.BeaconProximityEstimatorListener;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.LogInfo;
import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.LogMessage;
import com.obtebex.idl.java.Logger;
import com.obtebex.idl.java.MeasurementListener;
import com.obtebex.idl.java.MeasurementManager;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Position;
import com.obtebex.idl.java.PositionListener;
import com.obtebex.idl.java.RadioMeasurement;
import com.obtebex.idl.java.ResourceManager;
import com.obtebex.idl.java.ResourceUploadListener;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.sensors.BleSubscription;
import com.obtebex.sensors.WifiRttSubscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.RangingResultBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 17 to 21: positioning, sensors, log recording, measurements and beacon proximity. */
@RunWith(RobolectricTestRunner.class)
public class PositioningTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ObtebexSdk sdk;
    private Sublocation floor;
    /**
     * Every position delivered while the position listener is registered, in arrival order.
     */
    private final List<Position> positions = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Position errors go into events by message, so they can be checked against log and
     * measurement strings.
     */
    private final PositionListener positionListener = new PositionListener() {
        @Override
        public void onPositionUpdated(Position position) {
            positions.add(position);
        }

        @Override
        public void onPositionError(Error error) {
            events.add(error.getMessage());
        }
    };
    /**
     * Each radio measurement is turned into "TYPE id rssi", and each location measurement into
     * "location accuracy".
     */
    private final MeasurementListener measurementListener = new MeasurementListener() {
        @Override
        public void onRadioMeasurements(ArrayList<RadioMeasurement> measurements) {
            for (RadioMeasurement measurement : measurements) {
                events.add(measurement.getType() + " " + measurement.getId() + " " + measurement.getRssi());
            }
        }

        @Override
        public void onLocationMeasurement(GlobalPoint point, float accuracy) {
            events.add("location " + accuracy);
        }
    };

    @Before
    public void start() throws Exception {
        sdk = TestSdk.startWithServer();
        floor = TestSdk.loadLocation(sdk.getLocationManager()).getSublocationById(11);
    }

    private NavigationManager devices() {
        return TestSdk.devices(sdk);
    }

    /** Adds each message of the core's log to the events. */
    private void logToEvents() {
        Logger.getLogger().subscribe(new LogListener() {
            @Override
            public void onMessageRecieved(LogMessage message) {
                events.add(message.getMessage());
            }
        });
    }

    /** A Wi-Fi scan that lists one RTT responder, ranged at 2.5 m. */
    private void rttResponderInScan() {
        // 2500 mm gives the 2.5 m range; the MAC address is the same as the scan result's BSSID so
        // the ranging result matches the responder.
        shadowOf((WifiRttManager) app.getSystemService(Context.WIFI_RTT_RANGING_SERVICE)).setRangeResults(List.of(
                new RangingResultBuilder(0, MacAddress.fromString("aa:bb:cc:dd:ee:02"), 2500, 0).setRssi(-50).build()));
        android.net.wifi.ScanResult responder = new android.net.wifi.ScanResult();
        responder.BSSID = "aa:bb:cc:dd:ee:02";
        // The 802.11mc responder flag marks the access point as one that can be ranged.
        responder.setFlag(android.net.wifi.ScanResult.FLAG_80211mc_RESPONDER);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(responder));
    }

    private GlobalPoint global(double x, double y) {
        return floor.localToGlobal(new LocationPoint(new Point(x, y), 1, 11));
    }

    @Test
    public void platformLocationAndOrientationGivePositions() {
        NavigationManager navigationManager = devices();
        navigationManager.addPositionListener(positionListener);
        // A rotation of -90 degrees about the vertical axis turns the device to face east.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR))
                        .setValues(new float[] {0, 0, (float) -Math.sqrt(0.5), (float) Math.sqrt(0.5)}).build());
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        // The fix is built from local (10, 20), so the position must convert back to those
        // coordinates on floor 11.
        GlobalPoint inHall = global(10, 20);
        fix.setLatitude(inHall.getLatitude());
        fix.setLongitude(inHall.getLongitude());
        fix.setAccuracy(3);
        // Registered before the fix is simulated, so "location 3.0" is the first event.
        sdk.getMeasurementManager(sdk.getLocationManager()).addMeasurementListener(measurementListener);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestSdk.idle();

        assertEquals("location 3.0", events.remove(0));
        Position position = positions.get(0);
        assertEquals(3, position.getAccuracy(), 0);
        // The rotation set above is expected to give a heading of 90 degrees.
        assertEquals(90, position.getHeading(), 0.01);
        assertEquals(11, position.getLocationPoint().getSublocationId());
        assertEquals(10, position.getLocationPoint().getPoint().getX(), 1e-6);
        assertEquals(20, position.getLocationPoint().getPoint().getY(), 1e-6);

        // Far outside every sublocation, the position has no local point.
        navigationManager.addLocationMeasurement(new GlobalPoint(10, 10), 50, "test");
        // Turning GPS off is expected to report the error "Platform location unavailable".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestSdk.idle();
        assertNull(positions.get(1).getLocationPoint());
        assertEquals(List.of("Platform location unavailable"), events);

        navigationManager.removePositionListener(positionListener);
        // With the listener removed, this measurement adds no position, so the count stays at 2.
        navigationManager.addLocationMeasurement(inHall, 5, "test");
        TestSdk.idle();
        assertEquals(2, positions.size());
    }

    @Test
    public void bleFramesWifiRttNetworkAndLifecycleReachTheCore() {
        devices();
        sdk.getMeasurementManager(sdk.getLocationManager()).addMeasurementListener(measurementListener);
        logToEvents();
        // iBeacon major 1 and minor 2 are expected to appear as UUID:1:2.
        TestSdk.scan(TestSdk.iBeacon(1, 2), -70);
        byte[] eddystone = {0x03, 0x03, (byte) 0xaa, (byte) 0xfe, 0x15, 0x16, (byte) 0xaa, (byte) 0xfe, 0x00, -20,
                (byte) 0xed, (byte) 0xd1, (byte) 0xc0, (byte) 0xde, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1};
        TestSdk.scan(eddystone, -80);
        // This advertisement carries no beacon frame, so it adds no measurement event.
        TestSdk.scan(new byte[] {0x02, 0x01, 0x06}, -60);

        rttResponderInScan();
        // A scan-results broadcast starts RTT ranging of the responder set up just before.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running an activity through setup is expected to log lifecycle status 2.
        Robolectric.buildActivity(Activity.class).setup();
        TestSdk.idle();

        assertEquals("BEACON " + TestSdk.UUID + ":1:2 -70.0", events.get(0));
        assertEquals("EDDYSTONE EDD1C0DE000000000001:000000000001 -80.0", events.get(1));
        assertTrue(events.contains("WIFI_RTT AA:BB:CC:DD:EE:02 -50.0"));
        assertTrue(events.contains("Network status 1"));
        assertTrue(events.contains("Lifecycle status 2"));
        // The exact count catches duplicate or extra events from any of these sources.
        assertEquals(7, events.size());
    }

    @Test
    public void bleScanFailuresAreReportedAndNoScanRunsAfterStop() {
        TestSdk.grantPermissions();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        logToEvents();
        // Six starts within the throttle's window: the sixth waits for it.
        BleSubscription failed = new BleSubscription(new NativeObject(1));
        for (int i = 0; i < 6; i++) {
            failed.start();
        }
        TestSdk.idle();
        // A scan restarted with location services off fails; the postponed start then finds no
        // adapter.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        TestSdk.idle();
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        TestSdk.idle();
        assertTrue(events.contains("BLE scan failed"));
        // A minute passes, so that the scan failure below is retried at once.
        TestSdk.idleFor(60000);

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BleSubscription stopped = new BleSubscription(new NativeObject(2));
        for (int i = 0; i < 6; i++) {
            stopped.start();
        }
        TestSdk.idle();
        // A snapshot of the running scan callbacks; the final assert compares against it.
        Set<ScanCallback> scans = new HashSet<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        // A failed scan is retried in a second, but neither the retry nor the postponed start runs
        // after stop.
        scans.iterator().next().onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        stopped.stop();
        // 40 s is long enough for any retry or postponed start to run, yet the set of callbacks
        // must stay as it was.
        TestSdk.idleFor(40000);
        assertEquals(scans, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
    }

    @Test
    public void wifiRttRangesInOneLoopUntilCancelled() {
        devices();
        sdk.getMeasurementManager(sdk.getLocationManager()).addMeasurementListener(measurementListener);
        rttResponderInScan();
        Intent scanned = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        for (int i = 0; i < 3; i++) {
            // Three broadcasts at once are expected to give three ranging events in total, not
            // three loops.
            app.sendBroadcast(scanned);
        }
        TestSdk.idle();
        assertEquals(3, events.size());
        // One second later a single loop ranges once more, giving exactly 4 events.
        TestSdk.idleFor(1000);
        assertEquals(4, events.size());

        // Cancelled with a pass in flight and the next one queued, the subscription ranges no more.
        WifiRttSubscription subscription = (WifiRttSubscription) shadowOf(app).getReceiversForIntent(scanned).get(0);
        app.sendBroadcast(scanned);
        subscription.cancel();
        TestSdk.idleFor(3000);
        // No more events follow the cancel, even after the broadcast sent just before it.
        assertEquals(4, events.size());
    }

    @Test
    public void logRecordingWritesALogThatTheResourceManagerListsUploadsAndRemoves() {
        NavigationManager navigationManager = devices();
        ResourceManager resources = sdk.getResourceManager(sdk.getLocationManager());
        navigationManager.startLogRecording();
        navigationManager.addLocationMeasurement(global(5, 5), 2, "test");
        navigationManager.addCheckPoint(new LocationPoint(new Point(5, 5), 1, 11));
        // With 3 s between start and stop, the log's duration reads 3.
        TestSdk.idleFor(3000);
        navigationManager.addCheckPoint(new LocationPoint(new Point(6, 5), 1, 11));
        navigationManager.stopLogRecording();

        List<LogInfo> logs = resources.getLogsList();
        LogInfo log = logs.get(0);
        assertEquals(1, logs.size());
        assertEquals(2, log.getNumberOfCheckpoints());
        assertEquals(3, log.getDuration());
        // The reported size is the file's length on disk.
        assertEquals(new File(log.getAbsolutePath()).length(), log.getSize());

        ResourceUploadListener upload = new ResourceUploadListener() {
            @Override
            public void onUploaded() {
                events.add("uploaded");
            }

            @Override
            public void onFailed(Error error) {
                events.add(error.getMessage());
            }
        };
        resources.uploadLogFile(log.getName(), upload);
        // An unknown name fails with "No such file", reported after the first upload succeeds.
        resources.uploadLogFile("missing.log", upload);
        TestSdk.idle();
        assertEquals(List.of("uploaded", "No such file"), events);
        assertTrue(new File(TestSdk.userFolder, "logs/" + log.getName()).isFile());
        // Removing the log leaves the list empty.
        resources.removeLogFile(log.getName());
        assertTrue(resources.getLogsList().isEmpty());
    }

    @Test
    public void generatorsPublishWithinTheirRangesUntilTheirTimeout() {
        NavigationManager navigationManager = devices();
        navigationManager.addPositionListener(positionListener);
        MeasurementManager measurements = sdk.getMeasurementManager(sdk.getLocationManager());
        measurements.addMeasurementListener(measurementListener);
        // Generators publish every 100 ms.
        measurements.setPublishIntervalMs(100);
        measurements.addWifiGenerator("AA:BB:CC:DD:EE:01", 350, -60, -50);
        GlobalPoint corner = global(30, 30);
        // Equal min and max latitude and longitude fix the point at local (30, 30); accuracy is
        // drawn from 2 to 4.
        String location = measurements.addLocationGenerator(corner.getLatitude(), corner.getLatitude(), corner.getLongitude(),
                corner.getLongitude(), 2, 4, 10000);
        TestSdk.idleFor(250);
        // Removed after 250 ms, the location generator has published twice, at 100 and 200 ms,
        // giving the 2 positions asserted.
        measurements.removeLocationGenerator(location);
        TestSdk.idleFor(1000);

        List<String> wifi = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("WIFI")) {
                // The substring keeps a leading space, which Float.parseFloat trims.
                float rssi = Float.parseFloat(event.substring(event.lastIndexOf(' ')));
                assertTrue(rssi >= -60 && rssi <= -50);
                wifi.add(event);
            }
        }
        // The Wi-Fi generator gives exactly three events over the 1250 ms, all within -60..-50.
        assertEquals(3, wifi.size());
        assertEquals(2, positions.size());
        assertEquals(11, positions.get(0).getLocationPoint().getSublocationId());
        assertTrue(positions.get(0).getAccuracy() >= 2 && positions.get(0).getAccuracy() <= 4);
    }

    @Test
    public void beaconProximityEstimatorCollectsPausesAndFinishes() {
        BeaconProximityEstimator estimator = sdk.getBeaconProximityEstimator(sdk.getLocationManager());
        List<List<BeaconProximityEntry>> finished = new ArrayList<>();
        List<Float> progress = new ArrayList<>();
        estimator.addListener(new BeaconProximityEstimatorListener() {
            @Override
            public void onScanResultReady(ArrayList<BeaconProximityEntry> entries) {
            }

            @Override
            public void onProgressChanged(float value) {
                progress.add(value);
            }

            @Override
            public void onFinished(ArrayList<BeaconProximityEntry> entries) {
                finished.add(entries);
            }

            @Override
            public void onFailed(Error error) {
                events.add(error.getMessage());
            }
        });
        // Without the Bluetooth permissions there is no scan to estimate from.
        estimator.start();
        TestSdk.idle();
        assertEquals(List.of("BLE scan unavailable"), events);
        devices();
        estimator.start();
        TestSdk.scan(TestSdk.iBeacon(1, 1), -80);
        TestSdk.scan(TestSdk.iBeacon(1, 2), -60);
        // Beacon 1:1 is seen at -80 and -70, giving a mean of -75; beacon 1:2 at -60 comes first
        // in the results.
        TestSdk.scan(TestSdk.iBeacon(1, 1), -70);
        TestSdk.idleFor(2000);
        estimator.pause();
        TestSdk.idleFor(5000);
        // Two seconds give two progress steps of 0.2; nothing is added while paused for 5 s.
        assertEquals(List.of(0.2f, 0.4f), progress);
        estimator.resume();
        // Three more seconds take progress to five steps and finish the estimate.
        TestSdk.idleFor(3000);

        List<BeaconProximityEntry> entries = finished.get(0);
        assertEquals(2, entries.get(0).getMinor());
        assertEquals(-75, entries.get(1).getRssi());
        assertEquals(5, progress.size());

        estimator.start();
        estimator.stop();
        estimator.resume();
        // A stop after start cancels it, and resume does not restart it, so no second finish comes
        // within 6 s.
        TestSdk.idleFor(6000);
        assertEquals(1, finished.size());
    }
}
