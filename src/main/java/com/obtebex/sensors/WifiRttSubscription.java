package com.obtebex.sensors;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription for ensuring logic of working with Wi-Fi RTT Manager
 * <p>
 * It implements android.content.BroadcastReceiver for receiving Wi-Fi scan results.
 */
public class WifiRttSubscription extends BroadcastReceiver {
  final private String TAG = getClass().getCanonicalName();

  private final NativeObject nativeObject; /* The handler of the object in native */
  private final WifiManager wifiManager;

  private WifiRttManager wifiRttManager_; /* The controller of the device's Wi-Fi RTT state */
  private RttRangingResultCallback rttRangingResultCallback_; /* The callback receiving Wi-Fi RTT ranging results */
  private final Handler rangeRequestDelayHandler_;
  /**
   * Guards unregister, so a repeated cancel does not unregister twice. Ranging results that
   * arrive once it is false are dropped.
   */
  private boolean isRegistered = false;

  /**
   * The constructor that creates a new object and registers it for Wi-Fi scan results broadcasts.
   * <p>
   * First, it obtain the system's service of Wi-Fi Manager and registry on it.
   * <p>
   *
   * @param nativeObject — the handler of the Wi-Fi RTT object passing from the native
   */
  public WifiRttSubscription(NativeObject nativeObject) {
    this.nativeObject = nativeObject;
    rangeRequestDelayHandler_ = new Handler(Looper.getMainLooper());
    wifiManager = (WifiManager) Obtebex.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    Handler handler = new Handler(Looper.getMainLooper());
    // Registered without a handler, so onReceive runs on the main thread.
    handler.post(() -> {
      Obtebex.getApplicationContext().registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
      isRegistered = true;
    });

    // Both fields stay null below API 28. startRangingRequest uses them only under the same
    // version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      this.wifiRttManager_ = (WifiRttManager) Obtebex.getApplicationContext().getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      rttRangingResultCallback_ = new RttRangingResultCallback();
    }
  }

  /**
   * Method that handles broadcast messages with type {@link WifiManager#SCAN_RESULTS_AVAILABLE_ACTION}.
   * <p>
   * It starts a ranging request for the scanned access points that support Wi-Fi RTT.
   *
   * @param context — the current environments context.
   * @param intent — the default system intent, which the broadcast listens updates from.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // Each scan broadcast starts a ranging pass over the current scan list. A SecurityException
    // only skips that pass.
    try {
      startRangingRequest();
    } catch (SecurityException e) {
      Log.e(TAG, "onReceive: SecurityException: " + e);
    }
  }

  /**
   * Cancellation of the subscription.
   * <p>
   * We have to invoke it explicitly to avoid using the subscription after destroy.
   */
  public void cancel() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(() -> unregister(Obtebex.getApplicationContext()));
  }

  /**
   * The method that checks whether the WifiRttManager is available on the device.
   * <p>
   *
   * @return value of the availability to work with the WifiRTTManager.
   */

  public static boolean isWifiRttAvailable() {
    // Any RuntimeException from the lookup counts as unavailable.
    try {
      // In order to use RTT, an API level of at least 28 is necessary
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return false;
      } else {
        WifiRttManager wifiRttManager = (WifiRttManager) Obtebex.getApplicationContext().getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
        return wifiRttManager != null && wifiRttManager.isAvailable();
      }
    } catch (RuntimeException e) {
      return false;
    }
  }

  @Keep
  static native void scanResultsAvailable(NativeObject wifiRttSubscription, List<WifiRttData> results);

  @Keep
  private static native void scanFailed(NativeObject wifiRttSubscription);

  /**
   * Private method of unregistering of the subscription.
   * It also checks the status of the registration before unregistering, and ends the ranging loop.
   *
   * @param context — the current environments context
   */
  private void unregister(Context context) {
    if (isRegistered) {
      context.unregisterReceiver(this);
      isRegistered = false;
      rangeRequestDelayHandler_.removeCallbacksAndMessages(null);
    }
  }

  private void startRangingRequest() {
    List<ScanResult> wifiRttAps = new ArrayList<>();
    for (ScanResult scanResult : wifiManager.getScanResults()) {
      // Only 802.11mc responders can be ranged; other access points are skipped.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && scanResult.is80211mcResponder()) {
        wifiRttAps.add(scanResult);
      }
    }

    // With no responders no request is made. The retry loop then stops until the next scan
    // broadcast restarts it.
    if (wifiRttAps.isEmpty()) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      RangingRequest.Builder rangingRequestBuilder = new RangingRequest.Builder();
      for (ScanResult wifiRttAp : wifiRttAps) {
        rangingRequestBuilder.addAccessPoint(wifiRttAp);
      }
      // Results arrive on the main executor, the same thread as onReceive and the delayed retries,
      // so the request and callback paths never run concurrently.
      wifiRttManager_.startRanging(rangingRequestBuilder.build(), Obtebex.getApplicationContext().getMainExecutor(), rttRangingResultCallback_);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.P)
  public class RttRangingResultCallback extends RangingResultCallback {
    @Override
    public void onRangingFailure(int code) {
      if (!isRegistered) return;
      // STATUS_CODE_FAIL is retried after a delay. RTT being unavailable unsubscribes and tells
      // native code. Other codes end the loop until the next scan broadcast.
      switch (code) {
        case RangingResultCallback.STATUS_CODE_FAIL:
          queueNextRangingRequest();
          break;
        case RangingResultCallback.STATUS_CODE_FAIL_RTT_NOT_AVAILABLE:
          cancel();
          scanFailed(nativeObject);
          break;
      }
    }

    private void queueNextRangingRequest() {
      // Delay in milliseconds between one ranging result and the next request.
      final int RTT_SCAN_TIMEOUT = 1000;
      // One request is queued at a time, so the passes that further scan broadcasts start join
      // this loop.
      rangeRequestDelayHandler_.removeCallbacksAndMessages(null);
      rangeRequestDelayHandler_.postDelayed(() -> startRangingRequest(), RTT_SCAN_TIMEOUT);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRangingResults(List<RangingResult> list) {
      if (!isRegistered) return;
      // Only successful measurements are forwarded. A pass where every point failed submits an
      // empty list, and the loop still continues.
      List<WifiRttData> observedWifiRttPoints = new ArrayList<>(list.size());
      for (RangingResult result : list) {
        if (result.getStatus() == RangingResult.STATUS_SUCCESS) {
          observedWifiRttPoints.add(new WifiRttData(result));
        }
      }
      scanResultsAvailable(nativeObject, observedWifiRttPoints);
      queueNextRangingRequest();
    }
  }
}
