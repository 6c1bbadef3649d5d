/*
 * Abstract read-only zone record with its polygon, location ids, id, name, color, alias and
 * validity; the GUID is a boxed Long, so it can be null.
 */
package com.obtebex.idl.java;

public abstract class Zone
{
	abstract public Polygon getPolygon();
	abstract public int getLocationId();
	abstract public int getSublocationId();
	abstract public int getId();
	abstract public Long getGuid();
	abstract public String getName();
	abstract public int getColor();
	abstract public String getAlias();
	abstract public boolean isValid();
};
