/*
 * Enumerates sensor and data source kinds, from accelerometer through GNSS.
 */
package com.obtebex.idl.java;

public enum SensorType
{
	ACCELEROMETER,
	MAGNETOMETER,
	GYROSCOPE,
	BAROMETER,
	LOCATION,
	ORIENTATION,
	NMEA,
	ODOMETER,
	GNSS,
};
