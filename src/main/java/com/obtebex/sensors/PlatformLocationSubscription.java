package com.obtebex.sensors;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

public class PlatformLocationSubscription implements LocationListener {
  private static final String LOG_TAG = PlatformLocationSubscription.class.getCanonicalName();

  final NativeObject nativeObject;
  final LocationManager manager;

  /**
   * Constructor for native object.
   *
   * @param objRef — the native object that receives location updates.
   */
  public PlatformLocationSubscription(NativeObject objRef) {
    this.nativeObject = objRef;
    manager = (LocationManager)Obtebex.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    if (manager == null) {
      throw new RuntimeException("Can't get LocationManager. Missed permission?");
    }

    // Updates are requested on the main looper, so location callbacks are delivered on that
    // thread.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        start();
      }
    });
  }

  /**
   * Method that starts the provider with the given name.
   *
   * @param providerName is LocationManager providers descriptor or provider.
   * @return true if location updates were requested successfully.
   */
  private boolean startProvider(String providerName) {
    try {
      // At most one update per 1000 ms. A minimum distance of 0 m means fixes still arrive while
      // stationary.
      manager.requestLocationUpdates(providerName, 1000, 0, this);
      return true;
    } catch (SecurityException e) {
      Log.e(LOG_TAG, "SecurityException of calling startProvider", e);
    } catch (IllegalArgumentException e) {
      Log.e(LOG_TAG, "IllegalArgumentException of calling startProvider", e);
    } catch (RuntimeException e) {
      Log.e(LOG_TAG, "RuntimeException of calling startProvider", e);
    }

    return false;
  }

  /**
   * Method that start transfer location updates passing to the native
   */
  private void start() {
    boolean gpsStarted = startProvider(LocationManager.GPS_PROVIDER);

    // Only failure notifies native code here. Success waits for the first fix or status callback.
    if (!gpsStarted) {
      statusChanged(nativeObject, false);
    }
  }

  public void stop() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Posted to the main looper like start, so it runs after a pending start post.
        manager.removeUpdates(PlatformLocationSubscription.this);
      }
    });
  }

  /**
   * Implementation of method for {@link LocationListener} interface.
   * Passes the new location to the native object.
   *
   * @param location is object of platform location descriptor in android.
   */
  @Override
  public void onLocationChanged(Location location) {
    locationChanged(nativeObject, location);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
    // OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE both map to false.
    boolean isAvailable = (status == LocationProvider.AVAILABLE);
    statusChanged(nativeObject, isAvailable);
  }

  @Override
  public void onProviderEnabled(String provider) { }

  @Override
  public void onProviderDisabled(String provider) {
    statusChanged(nativeObject, false);
  }

  /**
   * Age of the fix in milliseconds. For example, elapsedRealtime 50000 ms and a fix stamped
   * 49,200,000,000 ns give 50000 - 49200 = 800. Returns 0 below API 17 or without an elapsed
   * timestamp.
   */
  public static long relativeTimeDelta(Location location) {
    final int NANOS_IN_MS = 1000000;

    if (isElapsedRealtimeSupported() && location.getElapsedRealtimeNanos() > 0)
      return (SystemClock.elapsedRealtime() - location.getElapsedRealtimeNanos() / NANOS_IN_MS);
    return 0;
  }

  public static boolean isElapsedRealtimeSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
  }

  @Keep
  static native void locationChanged(NativeObject objectRef, Location location);

  @Keep
  static native void statusChanged(NativeObject objectRef, boolean isAvailable);

}
