/*
 * Two callbacks: a batch of radio measurements as an ArrayList, and a single location fix given as
 * a global point with an accuracy.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * Hears the measurements that the sensors and the generators give.
 */
public abstract class MeasurementListener {
    public abstract void onRadioMeasurements(ArrayList<RadioMeasurement> measurements);
    public abstract void onLocationMeasurement(GlobalPoint point, float accuracy);
}
