/*
 * Stand-in for the native core's positioning and measurements. It fuses no sensors: a position is
 * the last location measurement, placed on the loaded location's sublocation that holds it, with
 * the last heading. It starts the platform subscriptions as the real core does, parses their BLE
 * frames and Wi-Fi RTT results into measurements, records logs, runs the measurement generators
 * and the beacon proximity estimator.
 */
package nativecore;

import android.Manifest;
import android.graphics.PointF;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.BeaconProximityEntry;
import com.obtebex.idl.java.BeaconProximityEstimatorListener;
import com.obtebex.idl.java.Camera;
import com.obtebex.idl.java.CameraUpdateReason;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.MeasurementListener;
import com.obtebex.idl.java.Position;
import com.obtebex.idl.java.PositionListener;
import com.obtebex.idl.java.RadioMeasurement;
import com.obtebex.idl.java.ReferenceEntryType;
import com.obtebex.idl.java.internal.BeaconProximityEstimatorBinding;
import com.obtebex.idl.java.internal.MeasurementManagerBinding;
import com.obtebex.idl.java.internal.NavigationManagerBinding;
import com.obtebex.idl.java.internal.UserLocationLayerBinding;
import com.obtebex.sensors.BleSubscription;
import com.obtebex.sensors.OrientationSubscription;
import com.obtebex.sensors.PermissionHelper;
import com.obtebex.sensors.PlatformLocationSubscription;
import com.obtebex.sensors.WifiRttData;
import com.obtebex.sensors.WifiRttSubscription;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.DoubleUnaryOperator;

public final class ShadowNavigation {
    private static final Random random = new Random();

    private ShadowNavigation() {}

    private static String hex(byte[] data, int from, int to) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < to; i++) {
            hex.append(String.format(Locale.ROOT, "%02X", data[i]));
        }
        return hex.toString();
    }

    /** Metres from the RSSI and the power at one metre, with a path loss exponent of 2. */
    private static float distance(double rssi, int txPower) {
        return (float) Math.pow(10, (txPower - rssi) / 20.0);
    }

    /**
     * The iBeacon (Apple's manufacturer data 02 15) or Eddystone-UID (service data FEAA, frame 00)
     * frame in a BLE scan record, as a measurement with id UUID:major:minor or namespace:instance;
     * null for any other record.
     */
    static RadioMeasurement parseBle(int rssi, byte[] record) {
        for (int i = 0; record != null && i + 1 < record.length && record[i] != 0; i += (record[i] & 0xff) + 1) {
            int length = record[i] & 0xff, type = record[i + 1] & 0xff, data = i + 2;
            if (i + length >= record.length) {
                return null;
            }
            if (type == 0xff && length >= 26 && record[data] == 0x4c && record[data + 1] == 0 && record[data + 2] == 2 && record[data + 3] == 0x15) {
                String uuid = hex(record, data + 4, data + 20).replaceFirst("(.{8})(.{4})(.{4})(.{4})(.{12})", "$1-$2-$3-$4-$5");
                int major = ((record[data + 20] & 0xff) << 8) | (record[data + 21] & 0xff);
                int minor = ((record[data + 22] & 0xff) << 8) | (record[data + 23] & 0xff);
                return new RadioMeasurement(ReferenceEntryType.BEACON, uuid + ":" + major + ":" + minor, rssi, distance(rssi, record[data + 24]));
            }
            if (type == 0x16 && length >= 21 && (record[data] & 0xff) == 0xaa && (record[data + 1] & 0xff) == 0xfe && record[data + 2] == 0) {
                return new RadioMeasurement(ReferenceEntryType.EDDYSTONE, hex(record, data + 4, data + 14) + ":" + hex(record, data + 14, data + 20),
                        rssi, distance(rssi, record[data + 3] - 41));
            }
        }
        return null;
    }

    /** Hands measurements to all in the core that take them. */
    static void radio(List<RadioMeasurement> measurements) {
        for (NavigationManagerBinding navigation : Core.all(NavigationManagerBinding.class)) {
            Navigation.of(navigation).record("RADIO", measurements.toString());
        }
        for (MeasurementManagerBinding manager : Core.all(MeasurementManagerBinding.class)) {
            Measurements.of(manager).listeners.emit(listener -> listener.onRadioMeasurements(new ArrayList<>(measurements)));
        }
        for (BeaconProximityEstimatorBinding estimator : Core.all(BeaconProximityEstimatorBinding.class)) {
            Estimator.of(estimator).collect(measurements);
        }
        ShadowNotifications.radio(measurements);
    }

    /** The BLE scan that the core runs once any part of it needs one; false when BLE can't scan. */
    static boolean startBle() {
        if (Core.bleSubscription == null && BleSubscription.isBleScanAvailable()) {
            BleSubscription ble = new BleSubscription(Core.handle("ble"));
            ble.start();
            Core.bleSubscription = ble;
        }
        return Core.bleSubscription != null;
    }

    @Implements(NavigationManagerBinding.class)
    public static class Navigation {
        @RealObject
        Object real;
        private final Core.Listeners<PositionListener> listeners = new Core.Listeners<>();
        private boolean started;
        private Float heading;
        Position position;
        private Writer log;

        static Navigation of(Object navigationManager) {
            return Shadow.extract(navigationManager);
        }

        /** Starts the platform subscriptions that this device and the granted permissions allow. */
        void start() {
            if (started) {
                return;
            }
            started = true;
            NativeObject handle = Core.handle(this);
            if (PermissionHelper.checkPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION})) {
                new PlatformLocationSubscription(handle);
            } else {
                Core.log(LogLevel.WARNING, "No location permission: platform location is off");
            }
            new OrientationSubscription(handle);
            startBle();
            if (WifiRttSubscription.isWifiRttAvailable()) {
                new WifiRttSubscription(handle);
            }
        }

        /** Places the measurement on the sublocation that holds it, the current one first. */
        void location(GlobalPoint point, float accuracy, String provider) {
            record("LOCATION", point.getLatitude() + " " + point.getLongitude() + " " + accuracy + " " + provider);
            JSONObject location = ShadowLocations.Manager.of(Core.peerOf(real)).location;
            LocationPoint local = null;
            int current = position == null || position.getLocationPoint() == null ? -1 : position.getLocationPoint().getSublocationId();
            for (JSONObject sublocation : location == null ? new JSONObject[0] : ShadowLocations.sublocations(location)) {
                com.obtebex.idl.java.Point at = Geo.toLocal(sublocation, point);
                if (Geo.contains(sublocation, at) && (local == null || sublocation.optInt("id") == current)) {
                    local = new LocationPoint(at, location.optInt("id"), sublocation.optInt("id"));
                }
            }
            Position newPosition = position = new Position(point, accuracy, heading, local);
            record("POSITION", newPosition.toString());
            listeners.emit(listener -> listener.onPositionUpdated(newPosition));
            for (UserLocationLayerBinding layer : Core.all(UserLocationLayerBinding.class)) {
                follow(layer, newPosition);
            }
            ShadowRouting.positionChanged(real, newPosition);
        }

        void failed(String why) {
            Core.log(LogLevel.WARNING, why);
            listeners.emit(listener -> listener.onPositionError(new Error(why)));
        }

        void record(String kind, String values) {
            if (log != null) {
                try {
                    log.write(ShadowSystem.currentTimeMillis() + " " + kind + " " + values + "\n");
                } catch (IOException e) {
                    Core.log(LogLevel.ERROR, "Log recording failed: " + e.getMessage());
                }
            }
        }

        @Implementation protected void native_addPositionListener(PositionListener listener) { listeners.add(listener); }
        @Implementation protected void native_removePositionListener(PositionListener listener) { listeners.remove(listener); }
        @Implementation protected void native_addCheckPoint(LocationPoint point) { record("CHECKPOINT", point.toString()); }

        @Implementation
        protected void native_addLocationMeasurement(GlobalPoint point, float accuracy, String provider) {
            location(point, accuracy, provider);
        }

        /** Opens a new log in the app's files folder; what the core measures is written to it. */
        @Implementation
        protected void native_startLogRecording() {
            native_stopLogRecording();
            File folder = ShadowResources.logFolder();
            try {
                folder.mkdirs();
                log = new FileWriter(File.createTempFile(ShadowSystem.currentTimeMillis() + "_", ".log", folder));
                record("START", ShadowObtebexSdkBinding.getDeviceId());
            } catch (IOException e) {
                Core.log(LogLevel.ERROR, "Can't record a log: " + e.getMessage());
            }
        }

        @Implementation
        protected void native_stopLogRecording() {
            if (log != null) {
                record("STOP", "");
                try {
                    log.close();
                } catch (IOException e) {
                    Core.log(LogLevel.ERROR, "Log recording failed: " + e.getMessage());
                }
                log = null;
            }
        }
    }

    /** An anchored user location layer keeps the position at its anchor, on the position's floor. */
    private static void follow(UserLocationLayerBinding layer, Position position) {
        ShadowLocationWindow.UserLocationLayerShadow shadow = Shadow.extract(layer);
        ShadowLocationWindow window = ShadowLocationWindow.of(Core.peerOf(layer));
        if (shadow.anchor == null || window.destroyed) {
            return;
        }
        if (position.getLocationPoint() != null) {
            window.native_setSublocationId(position.getLocationPoint().getSublocationId());
        }
        PointF at = window.toScreen(position.getPoint()), centre = window.toScreen(window.native_getCamera().getPoint());
        GlobalPoint newCentre = window.toGlobal(new PointF(centre.x + at.x - shadow.anchor.x, centre.y + at.y - shadow.anchor.y));
        Camera camera = window.native_getCamera();
        window.moveCamera(new Camera(newCentre, camera.getZoom(), camera.getRotation()), CameraUpdateReason.APPLICATION);
    }

    @Implements(PlatformLocationSubscription.class)
    public static class PlatformLocation {
        @Implementation
        protected static void locationChanged(NativeObject objectRef, android.location.Location location) {
            GlobalPoint point = new GlobalPoint(location.getLatitude(), location.getLongitude());
            for (MeasurementManagerBinding manager : Core.all(MeasurementManagerBinding.class)) {
                Measurements.of(manager).listeners.emit(listener -> listener.onLocationMeasurement(point, location.getAccuracy()));
            }
            ((Navigation) Core.peer(objectRef)).location(point, location.getAccuracy(), location.getProvider());
        }

        @Implementation
        protected static void statusChanged(NativeObject objectRef, boolean isAvailable) {
            if (!isAvailable) {
                ((Navigation) Core.peer(objectRef)).failed("Platform location unavailable");
            }
        }
    }

    @Implements(OrientationSubscription.class)
    public static class Orientation {
        @Implementation
        protected static void orientationChanged(NativeObject objRef, float magneticN, float trueN, float accuracy) {
            ((Navigation) Core.peer(objRef)).heading = trueN;
        }

        @Implementation
        protected static void orientationUnavailable(NativeObject objRef) {
            ((Navigation) Core.peer(objRef)).heading = null;
            Core.log(LogLevel.WARNING, "Orientation unavailable");
        }
    }

    @Implements(BleSubscription.class)
    public static class Ble {
        @Implementation
        protected static void scanResultAvailable(NativeObject nativeObject, String address, int rssi, byte[] data) {
            RadioMeasurement measurement = parseBle(rssi, data);
            if (measurement != null) {
                radio(List.of(measurement));
            }
        }

        @Implementation
        protected static void scanFailed(NativeObject nativeObject) {
            Core.log(LogLevel.ERROR, "BLE scan failed");
            Core.bleSubscription = null;
            for (BeaconProximityEstimatorBinding estimator : Core.all(BeaconProximityEstimatorBinding.class)) {
                Estimator.of(estimator).fail();
            }
        }
    }

    @Implements(WifiRttSubscription.class)
    public static class WifiRtt extends ShadowBroadcastReceiver {
        @Implementation
        protected static void scanResultsAvailable(NativeObject wifiRttSubscription, List<WifiRttData> results) {
            List<RadioMeasurement> measurements = new ArrayList<>();
            for (WifiRttData result : results) {
                measurements.add(new RadioMeasurement(ReferenceEntryType.WIFI_RTT, result.mac.toUpperCase(Locale.ROOT), result.rssi, result.distanceMm / 1000f));
            }
            radio(measurements);
        }

        @Implementation
        protected static void scanFailed(NativeObject wifiRttSubscription) {
            Core.log(LogLevel.ERROR, "Wi-Fi RTT unavailable");
        }
    }

    /**
     * Generators publish, at each publish interval until their timeout in milliseconds, a
     * measurement with values drawn within their ranges, as the sensors would.
     */
    @Implements(MeasurementManagerBinding.class)
    public static class Measurements {
        @RealObject
        Object real;
        final Core.Listeners<MeasurementListener> listeners = new Core.Listeners<>();
        private final Map<String, Generator> generators = new HashMap<>();
        private int publishIntervalMs = 1000;
        private boolean ticking;

        private static final class Generator {
            final String kind;
            final long end;
            final Runnable publish;

            Generator(String kind, int timeout, Runnable publish) {
                this.kind = kind;
                this.end = android.os.SystemClock.uptimeMillis() + timeout;
                this.publish = publish;
            }
        }

        static Measurements of(Object manager) {
            return Shadow.extract(manager);
        }

        private static double draw(double min, double max) {
            return min + random.nextDouble() * (max - min);
        }

        private String add(String kind, int timeout, Runnable publish) {
            String id = kind + "-" + Core.nextId();
            generators.put(id, new Generator(kind, timeout, publish));
            if (!ticking) {
                ticking = true;
                Core.post(publishIntervalMs, this::tick);
            }
            return id;
        }

        private void tick() {
            for (Iterator<Generator> i = generators.values().iterator(); i.hasNext(); ) {
                Generator generator = i.next();
                if (android.os.SystemClock.uptimeMillis() > generator.end) {
                    i.remove();
                } else {
                    generator.publish.run();
                }
            }
            ticking = !generators.isEmpty();
            if (ticking) {
                Core.post(publishIntervalMs, this::tick);
            }
        }

        private void remove(String kind, String id) {
            generators.entrySet().removeIf(entry -> entry.getValue().kind.equals(kind) && (id == null || entry.getKey().equals(id)));
        }

        /** Each measurement's distance comes from its drawn RSSI. */
        private static Runnable radio(ReferenceEntryType type, String id, int rssiMin, int rssiMax, DoubleUnaryOperator distance) {
            return () -> {
                float rssi = (float) draw(rssiMin, rssiMax);
                ShadowNavigation.radio(List.of(new RadioMeasurement(type, id, rssi, (float) distance.applyAsDouble(rssi))));
            };
        }

        @Implementation protected void native_addMeasurementListener(MeasurementListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeMeasurementListener(MeasurementListener listener) { listeners.remove(listener); }
        @Implementation protected void native_setPublishIntervalMs(int interval) { publishIntervalMs = Math.max(1, interval); }
        @Implementation protected void native_removeBleGenerators() { remove("ble", null); }
        @Implementation protected void native_removeBleGenerator(String id) { remove("ble", id); }
        @Implementation protected void native_removeWifiGenerator(String id) { remove("wifi", id); }
        @Implementation protected void native_removeWifiGenerators() { remove("wifi", null); }
        @Implementation protected void native_removeWifiRttGenerator(String id) { remove("wifirtt", id); }
        @Implementation protected void native_removeWifiRttGenerators() { remove("wifirtt", null); }
        @Implementation protected void native_removeLocationGenerator(String id) { remove("location", id); }
        @Implementation protected void native_removeLocationGenerators() { remove("location", null); }

        @Implementation
        protected String native_addBeaconGenerator(String uuid, int major, int minor, int power, int timeout, int rssiMin, int rssiMax) {
            return add("ble", timeout, radio(ReferenceEntryType.BEACON, uuid + ":" + major + ":" + minor, rssiMin, rssiMax, rssi -> distance(rssi, power)));
        }

        @Implementation
        protected String native_addEddystoneGenerator(String namespaceId, String instanceId, int power, int timeout, int rssiMin, int rssiMax) {
            return add("ble", timeout, radio(ReferenceEntryType.EDDYSTONE, namespaceId + ":" + instanceId, rssiMin, rssiMax, rssi -> distance(rssi, power)));
        }

        @Implementation
        protected String native_addWifiGenerator(String mac, int timeout, int rssiMin, int rssiMax) {
            return add("wifi", timeout, radio(ReferenceEntryType.WIFI, mac, rssiMin, rssiMax, rssi -> 0));
        }

        @Implementation
        protected String native_addWifiRttGenerator(String mac, int timeout, int distMin, int distMax, int stdDevMin, int stdDevMax, int rssiMin, int rssiMax) {
            return add("wifirtt", timeout, radio(ReferenceEntryType.WIFI_RTT, mac, rssiMin, rssiMax, rssi -> draw(distMin, distMax)));
        }

        /** Generated locations reach the listeners, and every navigation manager as measurements. */
        @Implementation
        protected String native_addLocationGenerator(double latMin, double latMax, double lonMin, double lonMax, float accMin, float accMax, int timeout) {
            return add("location", timeout, () -> {
                GlobalPoint point = new GlobalPoint(draw(latMin, latMax), draw(lonMin, lonMax));
                float accuracy = (float) draw(accMin, accMax);
                listeners.emit(listener -> listener.onLocationMeasurement(point, accuracy));
                for (NavigationManagerBinding navigation : Core.all(NavigationManagerBinding.class)) {
                    Navigation.of(navigation).location(point, accuracy, "generator");
                }
            });
        }
    }

    /**
     * Collects the beacons that the BLE scan sees for SCAN_MS, reporting each second; the entries
     * are the beacons by their mean RSSI, strongest first.
     */
    @Implements(BeaconProximityEstimatorBinding.class)
    public static class Estimator {
        static final int SCAN_MS = 5000, STEP_MS = 1000;
        private final Core.Listeners<BeaconProximityEstimatorListener> listeners = new Core.Listeners<>();
        private final Map<String, int[]> seen = new HashMap<>();
        /** Active from start until stop, a failure or the end of the scan; running while not paused too. */
        private boolean active, running;
        private int elapsed, run;

        static Estimator of(Object estimator) {
            return Shadow.extract(estimator);
        }

        void collect(List<RadioMeasurement> measurements) {
            for (RadioMeasurement measurement : running ? measurements : List.<RadioMeasurement>of()) {
                if (measurement.getType() == ReferenceEntryType.BEACON) {
                    int[] sum = seen.computeIfAbsent(measurement.getId(), id -> new int[2]);
                    sum[0] += Math.round(measurement.getRssi());
                    sum[1]++;
                }
            }
        }

        void fail() {
            if (running || elapsed > 0) {
                active = running = false;
                run++;
                listeners.emit(listener -> listener.onFailed(Core.error(Core.CONNECTION_FAILED)));
            }
        }

        private ArrayList<BeaconProximityEntry> entries() {
            ArrayList<BeaconProximityEntry> entries = new ArrayList<>();
            for (Map.Entry<String, int[]> beacon : seen.entrySet()) {
                String[] id = beacon.getKey().split(":");
                entries.add(new BeaconProximityEntry(id[0], Integer.parseInt(id[1]), Integer.parseInt(id[2]), beacon.getValue()[0] / beacon.getValue()[1]));
            }
            entries.sort((a, b) -> b.getRssi() - a.getRssi());
            return entries;
        }

        private void step(int ofRun) {
            if (!running || ofRun != run) {
                return;
            }
            elapsed += STEP_MS;
            ArrayList<BeaconProximityEntry> entries = entries();
            float progress = Math.min(1, elapsed / (float) SCAN_MS);
            listeners.emit(listener -> listener.onScanResultReady(entries));
            listeners.emit(listener -> listener.onProgressChanged(progress));
            if (elapsed >= SCAN_MS) {
                active = running = false;
                elapsed = 0;
                listeners.emit(listener -> listener.onFinished(entries));
            } else {
                Core.post(STEP_MS, () -> step(ofRun));
            }
        }

        @Implementation protected void native_addListener(BeaconProximityEstimatorListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeListener(BeaconProximityEstimatorListener listener) { listeners.remove(listener); }

        @Implementation
        protected void native_start() {
            seen.clear();
            elapsed = 0;
            running = false;
            run++;
            active = startBle();
            if (!active) {
                listeners.emit(listener -> listener.onFailed(new Error("BLE scan unavailable")));
                return;
            }
            native_resume();
        }

        @Implementation
        protected void native_pause() {
            running = false;
            run++;
        }

        @Implementation
        protected void native_resume() {
            if (active && !running && Core.bleSubscription != null) {
                running = true;
                int ofRun = ++run;
                Core.post(STEP_MS, () -> step(ofRun));
            }
        }

        @Implementation
        protected void native_stop() {
            native_pause();
            active = false;
            seen.clear();
            elapsed = 0;
        }
    }
}
