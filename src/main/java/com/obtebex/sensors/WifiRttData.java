/*
 * Copies three values out of a RangingResult into public final fields; @Keep stops shrinking tools
 * from removing or renaming the class and the fields the core reads by name.
 */
package com.obtebex.sensors;

import android.net.wifi.rtt.RangingResult;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

/**
 * One successful Wi-Fi RTT measurement as the core reads it: MAC, distance in millimetres and
 * RSSI.
 */
@Keep
@RequiresApi(api = Build.VERSION_CODES.P)
public class WifiRttData {
  public final String mac;
  public final int distanceMm;
  public final int rssi;

  public WifiRttData(RangingResult result) {
    mac = result.getMacAddress().toString();
    // RangingResult throws IllegalStateException from the distance and RSSI getters unless its
    // status is success, so only successful results may be passed in.
    distanceMm = result.getDistanceMm();
    rssi = result.getRssi();
  }
}
