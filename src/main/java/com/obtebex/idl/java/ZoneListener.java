/*
 * Callback that receives ZoneEvent notifications.
 */
package com.obtebex.idl.java;

public abstract class ZoneListener
{
	abstract public void onZoneEvent(ZoneEvent event);
};
