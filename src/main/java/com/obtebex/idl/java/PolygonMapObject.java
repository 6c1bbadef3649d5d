/*
 * Polygon kind of MapObject. It adds setters for geometry, fill color and draw order, and for
 * outline color, width, alpha and order; each setter returns a boolean result.
 */
package com.obtebex.idl.java;

public abstract class PolygonMapObject extends MapObject
{
	abstract public boolean setPolygon(LocationPolygon locationPolygon);
	abstract public boolean setColor(int color);
	abstract public boolean setOrder(int value);
	abstract public boolean setOutlineColor(int color);
	abstract public boolean setOutlineWidth(float value);
	abstract public boolean setOutlineAlpha(float value);
	abstract public boolean setOutlineOrder(int value);
	@Override
	abstract public boolean isValid();
};
