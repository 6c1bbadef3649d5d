/*
 * Runs a BLE scan and forwards each result, or a terminal failure, to native code through the held
 * NativeObject. start applies a process-wide throttle and then posts startImpl to the main looper.
 * startImpl registers a Bluetooth state receiver and starts scanning once the adapter is on; the
 * receiver then starts or stops the scan as Bluetooth toggles. A process lifecycle observer swaps
 * between low-latency and low-power settings and restarts the scan on foreground and background
 * changes. startImpl, restartScan, stop and retries all run their work as tasks on the main
 * looper.
 */
package com.obtebex.sensors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

public class BleSubscription {
    private static final String TAG = BleSubscription.class.getCanonicalName();
    private static final String PERMISSION_BLUETOOTH = "android.permission.BLUETOOTH";
    private static final String PERMISSION_BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    private static final String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * Delay in ms before retryScan calls startScan again.
     */
    private static final int SCAN_RETRY_TIMEOUT = 1000;                      // 1 second
    /**
     * Minimum gap that retryBluetoothIfNotTooSoon enforces between two retries.
     */
    private static final long MIN_TIME_BETWEEN_BLUETOOTH_POWER_CYCLES = 60000; // 60 seconds
    /**
     * Together with EXCESSIVE_SCANNING_PERIOD_MS, caps start at five let-through scan starts per
     * 30-second window on Android 7 and above.
     */
    private static final int NUM_SCAN_DURATIONS_KEPT = 5;
    private static final long EXCESSIVE_SCANNING_PERIOD_MS = 30000; // 30 seconds
    /**
     * This is static, so the start throttle counts starts from every instance in the process
     * together, from whichever thread calls start().
     */
    static private ConcurrentLinkedDeque<Long> startTimes = new ConcurrentLinkedDeque<>();

    private NativeObject nativeObject_;
    /**
     * Set to null by setScanFailed; after that, startScan and stopScan only log, and startImpl
     * reports failure again.
     */
    private BluetoothAdapter adapter_;
    /**
     * Holds a ScanCallback or a LeScanCallback depending on useNewScanApi; null means no scan is
     * registered, and startScan refuses to start while it is set.
     */
    private Object scanCallback_;
    private BroadcastReceiver receiver_;
    private ScanSettings scanSettings_ = null;
    private LifecycleObserver lifecycleObserver_ = null;
    /**
     * Null means no filters, so the scanner reports every advertisement it sees.
     */
    private ArrayList<ScanFilter> scanFilters_ = null;
    /**
     * Tracks registration so that stop and startImpl do not unregister or register the receiver
     * twice.
     */
    private boolean receiverRegistered_=false;
    /** Runs the postponed starts and scan retries, which stop() cancels. */
    private final Handler delayedStartHandler_ = new Handler(Looper.getMainLooper());

    /**
     * Wall-clock ms of the last retry; starting at 0 makes the first retry always pass the gap
     * check.
     */
    private long mLastBluetoothPowerCycleTime = 0;

    public BleSubscription(final NativeObject nativeObject) {
        nativeObject_ = nativeObject;
        // Starts in low-latency mode with no filters until the lifecycle observer picks a mode.
        scanSettings_ = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanFilters_ = null;
        adapter_ = getBluetoothAdapter();
        receiver_ = getBluetoothStateReceiver();
        subscribeToLifecycle();
    }

    private void subscribeToLifecycle() {
        // Creation and registration of the observer are posted to the main looper because
        // ProcessLifecycleOwner's lifecycle must be used from the main thread, so the constructor
        // itself may run on any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            lifecycleObserver_ = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                private void onStart() {
                    Log.d(TAG, "App moved to foreground, switching to low latency mode");
                    setLowLatencyMode();
                    restartScan();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                private void onStop() {
                    Log.d(TAG, "App moved to background, switching to low power mode");
                    setLowPowerMode();
                    restartScan();
                }
            };

            try {
                // addObserver replays events up to the current process state, so if the app is
                // already in the foreground, onStart runs here and starts a scan through
                // restartScan, even before start() is called.
                ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver_);
                Log.d(TAG, "Observer added");
            } catch (Exception e) {
                Log.e(TAG, "Failed to subscribe to lifecycle events", e);
            }
        });
    }

    private BroadcastReceiver getBluetoothStateReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Broadcast notification received.");
                String action = intent.getAction();
                if (action != null) {
                    // Both failure actions are matched case-insensitively, and each acts only on
                    // the one error code it handles; any other code is ignored.
                    if (action.equalsIgnoreCase("onScanFailed")) {
                        int errorCode = intent.getIntExtra("errorCode", -1);
                        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                            Log.d(TAG, "Detected a SCAN_FAILED_APPLICATION_REGISTRATION_FAILED.  We need to cycle bluetooth to recover");
                            retryBluetoothIfNotTooSoon();
                        }
                    } else if (action.equalsIgnoreCase("onStartFailed")) {
                        int errorCode = intent.getIntExtra("errorCode", -1);
                        if (errorCode == AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR) {
                            retryBluetoothIfNotTooSoon();
                        }
                    } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        // Every state change re-reads the adapter: only a fully enabled adapter
                        // leads to startScan, which does nothing if a scan is already registered;
                        // any other state, including turning on or off, stops the scan.
                        if ((adapter_ != null) && adapter_.isEnabled()) {
                            BleSubscription.this.startScan();
                        } else {
                            BleSubscription.this.stopScan();
                        }
                    } else {
                        Log.d(TAG, "Unknown event.");
                    }
                }
            }
        };
    }

    public void start() {
        // One timestamp is used both to prune old entries and, if the start is allowed, to record
        // it.
        long startTime = System.currentTimeMillis();

        // On Android 7 and above, allow at most NUM_SCAN_DURATIONS_KEPT scan starts
        // within EXCESSIVE_SCANNING_PERIOD_MS; further starts are postponed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Drops entries older than the 30-second window; entries are appended in call order,
            // so getFirst is the earliest start still kept.
            startTimes.removeIf((it) -> startTime - it > EXCESSIVE_SCANNING_PERIOD_MS);
            if (startTimes.size() >= NUM_SCAN_DURATIONS_KEPT) {
                Log.e(TAG, "startScan: too frequent" + startTimes);
                // Example: with five starts kept, the oldest at 1000 ms and now at 20000 ms, none
                // is pruned and the window is full, so this is 1000 + 30000 - 20000 = 11000 and
                // the start is postponed by 13000 ms.
                long timeUntilOldestStartExpires = startTimes.getFirst() + EXCESSIVE_SCANNING_PERIOD_MS - startTime;
                long startsIn = timeUntilOldestStartExpires + 2000;
                Log.e(TAG, "startScan: schedule start after " + startsIn + " ms");

                // The postponed task calls start() again, so it passes through the throttle once
                // more instead of starting directly; if Bluetooth is off at that moment, it does
                // nothing.
                delayedStartHandler_.postDelayed(() -> {
                    if (adapter_ != null && !adapter_.isEnabled()) {
                        Log.w(TAG, "Not starting BLE scan yet. Waiting until bluetooth is switched on");
                    } else {
                        start();
                    }
                }, startsIn);
            } else {
                // Only starts that are let through are recorded; a postponed start is counted when
                // a later attempt succeeds.
                startTimes.addLast(startTime);
                startImpl();
            }
        } else {
            // older than Android 7 so just always start
            startImpl();
        }
    }

    public void stop() {
        // A postponed start or retry is dropped at once. The other steps are posted to the main
        // looper in order, so observer removal runs before the receiver is unregistered and the
        // scan stops.
        delayedStartHandler_.removeCallbacksAndMessages(null);
        unsubscribeFromLifecycle();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            // An IllegalArgumentException from unregisterReceiver is swallowed, and the flag then
            // stays true.
            if (receiverRegistered_) {
                try {
                    Obtebex.getApplicationContext().unregisterReceiver(receiver_);
                    receiverRegistered_ = false;
                } catch (final IllegalArgumentException ignored) {
                }
            }
            stopScan();
        });
    }

    private void unsubscribeFromLifecycle() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (lifecycleObserver_ != null) {
                try {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver_);
                    Log.d(TAG, "Observer removed");
                } catch (Exception e) {
                    Log.e(TAG, "Failed to unsubscribe from lifecycle events", e);
                }
                // Cleared even if removal threw, so a later stop does not try again.
                lifecycleObserver_ = null;
            }
        });
    }

    static public boolean checkPermissions() {
        String[] requiredPermissions = {PERMISSION_BLUETOOTH, PERMISSION_BLUETOOTH_ADMIN, ACCESS_FINE_LOCATION};
        // Above Android 11 (R), BLUETOOTH_SCAN is also required.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
            requiredPermissions = new String[]{PERMISSION_BLUETOOTH, PERMISSION_BLUETOOTH_ADMIN, PERMISSION_BLUETOOTH_SCAN, ACCESS_FINE_LOCATION};
        // geolocation service must be enabled
        return PermissionHelper.checkPermissions(requiredPermissions) &&
                PermissionHelper.checkLocationManagerEnabled();
    }

    static public boolean isBleScanAvailable() {
        // Combines adapter presence with checkPermissions, so a device without Bluetooth reports
        // false.
        return (getBluetoothAdapter() != null) && checkPermissions();
    }

    private static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static boolean useNewScanApi() {
        // Always returns true, so startScan and stopScan take the BluetoothLeScanner path.
        return true;
    }

    private void startImpl() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            // Registers on the first run only; an IllegalArgumentException is taken to mean the
            // receiver is already registered, so the flag still ends true.
            if (!receiverRegistered_) {
                try {
                    Obtebex.getApplicationContext().registerReceiver(receiver_, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                    receiverRegistered_ = true;
                } catch (final IllegalArgumentException e) {
                    Log.w(TAG, "Receiver already registered", e);
                    receiverRegistered_ = true;
                }
            }
            // A missing adapter is reported to native code through setScanFailed; a disabled one
            // is left to the state receiver, which calls startScan once Bluetooth reports on.
            if (adapter_ == null) {
                setScanFailed();
                return;
            }
            if (!adapter_.isEnabled()) {
                Log.w(TAG, "Not starting BLE scan yet. Waiting until bluetooth is switched on");
                return;
            }
            startScan();
        });
    }

    private void restartScan() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            // Stopping first clears scanCallback_, which lets startScan register a new scan with
            // the current scanSettings_ and scanFilters_; this path does not go through start()'s
            // throttle.
            stopScan();
            if (adapter_ == null) {
                Log.e(TAG, "BLE scan is not available");
                return;
            }
            if (!adapter_.isEnabled()) {
                Log.w(TAG, "Not starting BLE scan yet. Waiting until bluetooth is switched on");
                return;
            }
            startScan();
        });
    }

    private void startScan() {
        if (adapter_ == null) {
            Log.e(TAG, "BLE scan is not available");
            return;
        }
        // A non-null callback means a scan is already registered, so repeated calls never start a
        // second one.
        if (scanCallback_ != null) {
            return;
        }

        boolean scanApi = useNewScanApi();
        if (scanApi) {
            scanCallback_ = new ScanCallback() {
                @Override
                public void onBatchScanResults(List<ScanResult> scanResults) {
                    for (final ScanResult sr : scanResults) {
                        // Colons are stripped from the address, so 00:11:22:33:44:55 becomes
                        // 001122334455, and the raw advertisement bytes are passed on unchanged.
                        scanResultAvailable(nativeObject_, sr.getDevice().getAddress().replace(":", ""),
                                sr.getRssi(), sr.getScanRecord().getBytes());
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // An unsupported feature is final and is reported to native code; every other
                    // code, registration failure included, goes through the rate-limited retry.
                    switch (errorCode) {
                        case SCAN_FAILED_FEATURE_UNSUPPORTED:
                            setScanFailed();
                            break;
                        case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                        default:
                            retryBluetoothIfNotTooSoon();
                            break;
                    }
                }

                @Override
                public void onScanResult(int callbackType, ScanResult sr) {
                    scanResultAvailable(nativeObject_, sr.getDevice().getAddress().replace(":", ""),
                            sr.getRssi(), sr.getScanRecord().getBytes());
                }
            };
        } else {
            scanCallback_ = (BluetoothAdapter.LeScanCallback) (device, rssi, scanRecord) -> {
                scanResultAvailable(nativeObject_, device.getAddress().replace(":", ""), rssi, scanRecord);
            };
        }

        Log.i(TAG, "Starting BLE scan");

        try {
            if (scanApi) {
                BluetoothLeScanner scanner = adapter_.getBluetoothLeScanner();
                if (scanner != null) {
                    Log.i(TAG, "scanFilters: " + scanFilters_);
                    // Permissions are re-checked before every start; if any is missing,
                    // setScanFailed clears adapter_ and the callback, so later starts return
                    // early.
                    if (checkPermissions()) {
                        scanner.startScan(scanFilters_, scanSettings_, (ScanCallback) scanCallback_);
                    } else {
                        setScanFailed();
                    }
                } else {
                    // getBluetoothLeScanner returns null while Bluetooth is off; the callback is
                    // cleared so that the guard above does not block a later attempt.
                    scanCallback_ = null;
                    retryBluetoothIfNotTooSoon();
                }
            } else {
                if (!checkPermissions() || !adapter_.startLeScan((BluetoothAdapter.LeScanCallback) scanCallback_)) {
                    scanCallback_ = null;
                    retryBluetoothIfNotTooSoon();
                }
            }
        } catch (final SecurityException e) {
            Log.e(TAG, "SecurityException of calling startScan", e);
            setScanFailed();
        }
    }

    private void stopScan() {
        if (adapter_ == null) {
            Log.e(TAG, "BLE scan is not available");
            return;
        }
        if (scanCallback_ == null) {
            return;
        }
        Log.i(TAG, "Stopping BLE scan");
        if (useNewScanApi()) {
            // When the scanner is null, no stop call is made, but scanCallback_ is still cleared
            // below.
            BluetoothLeScanner scanner = adapter_.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan((ScanCallback) scanCallback_);
            }
        } else {
            adapter_.stopLeScan((BluetoothAdapter.LeScanCallback) scanCallback_);
        }
        scanCallback_ = null;
    }

    private void retryScan() {
        // Cleared at once so that the delayed startScan is not turned away by its
        // already-registered guard.
        scanCallback_ = null;
        delayedStartHandler_.postDelayed(() -> {
            if (adapter_ != null && !adapter_.isEnabled()) {
                Log.w(TAG, "Not starting BLE scan yet. Waiting until bluetooth is switched on");
            } else {
                startScan();
            }
        }, SCAN_RETRY_TIMEOUT);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void retryBluetoothIfNotTooSoon() {
        // Retry at most once per MIN_TIME_BETWEEN_BLUETOOTH_POWER_CYCLES.
        long timeSinceLastCycle = System.currentTimeMillis() - mLastBluetoothPowerCycleTime;
        // Example: a last retry at 100000 ms and now 130000 ms gives 30000, which is under 60000,
        // so nothing is retried; failures inside the window are dropped, not queued.
        if (timeSinceLastCycle < MIN_TIME_BETWEEN_BLUETOOTH_POWER_CYCLES) {
            Log.d(TAG, "Not cycling bluetooth because we just did so " + timeSinceLastCycle + " milliseconds ago.");
        } else {
            // Records the time before scheduling retryScan, which calls startScan again after
            // SCAN_RETRY_TIMEOUT.
            mLastBluetoothPowerCycleTime = System.currentTimeMillis();
            Log.d(TAG, "Power cycling bluetooth");
            retryScan();
        }
    }

    private void setScanFailed() {
        // Clearing adapter_ disables this instance: from here startScan, stopScan and restartScan
        // only log, and native code is told through scanFailed.
        adapter_ = null;
        scanCallback_ = null;
        scanFailed(nativeObject_);
    }

    private void setLowLatencyMode() {
        Log.d(TAG, "Restart BLE scanning with SCAN_MODE_LOW_LATENCY");
        scanSettings_ = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanFilters_ = null;
        // This throws if Obtebex.initialize has not been called.
        if (Obtebex.isForegroundService()) {
            // In the foreground, a filter is set only when running as a foreground service; it
            // requires manufacturer data with id 0x4c, and the empty data array places no
            // constraint on the payload.
            scanFilters_ = new ArrayList<>();
            scanFilters_.add(new ScanFilter.Builder().setManufacturerData(0x4c, new byte[0]).build());
        }
    }

    private void setLowPowerMode() {
        Log.d(TAG, "Restart BLE scanning with SCAN_MODE_LOW_POWER");
        // In the background, the manufacturer-data filter is always set, unlike in
        // setLowLatencyMode; the settings take effect at the next restartScan.
        scanFilters_ = new ArrayList<>();
        scanFilters_.add(new ScanFilter.Builder().setManufacturerData(0x4c, new byte[0]).build());
        scanSettings_ = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
    }

    /**
     * Implemented in native code; it receives the held NativeObject, the address without colons,
     * the RSSI and the advertisement bytes.
     */
    private static native void scanResultAvailable(final NativeObject nativeObject_, final String address, final int rssi, final byte[] data);

    /**
     * Called from setScanFailed to tell native code that the scan cannot run.
     */
    private static native void scanFailed(final NativeObject nativeObject_);
}
