/*
 * Abstract registry where ZoneListener callbacks are added and removed.
 */
package com.obtebex.idl.java;

public abstract class ZoneManager
{
	abstract public void addZoneListener(ZoneListener listener);
	abstract public void removeZoneListener(ZoneListener listener);
};
