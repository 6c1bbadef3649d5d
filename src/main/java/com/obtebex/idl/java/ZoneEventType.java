/*
 * Enumerates the two zone event kinds, entering and exiting.
 */
package com.obtebex.idl.java;

public enum ZoneEventType
{
	ENTER,
	EXIT,
};
