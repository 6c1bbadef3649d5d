/*
 * Abstract navigation entry point that takes location measurements with a time value and a log
 * URL, and adds or removes PositionListener subscribers. It also starts and stops log recording
 * and accepts check points.
 */
package com.obtebex.idl.java;

public abstract class NavigationManager
{
	abstract public void addPositionListener(PositionListener listener);
	abstract public void startLogRecording();
	abstract public void addCheckPoint(LocationPoint point);
	abstract public void stopLogRecording();
	abstract public void addLocationMeasurement(GlobalPoint point, float seconds, String logUrl);
	abstract public void removePositionListener(PositionListener listener);
};
