/*
 * Lifecycle of the estimator: it can be started, stopped, paused and resumed, and listeners can be
 * added or removed to receive its results.
 */
package com.obtebex.idl.java;

/**
 * Estimates which beacons are near from a BLE scan.
 */
public abstract class BeaconProximityEstimator {
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
    public abstract void resume();
    public abstract void addListener(BeaconProximityEstimatorListener listener);
    public abstract void removeListener(BeaconProximityEstimatorListener listener);
}
