/*
 * Abstract callback for a beacon proximity scan, receiving entry lists for interim and finished
 * results, progress values, and an Error on failure.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class BeaconProximityEstimatorListener {
    public abstract void onScanResultReady(ArrayList<BeaconProximityEntry> beaconProximityEntries);
    public abstract void onProgressChanged(float progress);
    public abstract void onFinished(ArrayList<BeaconProximityEntry> beaconProximityEntries);
    public abstract void onFailed(Error error);
}
