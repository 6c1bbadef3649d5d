/*
 * Abstract read-only Wi-Fi transmitter record with its point, location and sublocation ids, name,
 * MAC address, TransmitterStatus and validity.
 */
package com.obtebex.idl.java;

public abstract class Wifi
{
	abstract public Point getPoint();
	abstract public int getLocationId();
	abstract public int getSublocationId();
	abstract public String getName();
	abstract public String getMac();
	abstract public TransmitterStatus getStatus();
	abstract public boolean isValid();
};
