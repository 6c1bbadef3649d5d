/*
 * Abstract result of a map pick, giving the hit point, the picked MapObject and a boxed
 * sublocation id that may be null.
 */
package com.obtebex.idl.java;

public abstract class MapObjectPickResult
{
	abstract public GlobalPoint getPoint();
	abstract public Integer getSublocationId();
	abstract public MapObject getMapObject();
};
