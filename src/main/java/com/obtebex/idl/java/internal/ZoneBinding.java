/*
 * Wraps a native zone record: the polygon, ids, name, color and alias are each read through a
 * native method and returned unchanged. isValid is native. The final class and package-private
 * constructor limit creation to this package.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Polygon;
import com.obtebex.idl.java.Zone;

public final class ZoneBinding extends Zone
{
	private final NativeObject nativeObject;

	ZoneBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public native boolean isValid();

	@Override
	public Polygon getPolygon()
	{
		return native_getPolygon();
	}

	private native Polygon native_getPolygon();

	@Override
	public int getLocationId()
	{
		return native_getLocationId();
	}

	private native int native_getLocationId();

	@Override
	public int getSublocationId()
	{
		return native_getSublocationId();
	}

	private native int native_getSublocationId();

	@Override
	public int getId()
	{
		return native_getId();
	}

	private native int native_getId();

	/**
	 * The guid is a boxed Long, unlike the int id, so a null result is possible and unboxing it
	 * without a check throws NullPointerException.
	 */
	@Override
	public Long getGuid()
	{
		return native_getGuid();
	}

	private native Long native_getGuid();

	@Override
	public String getName()
	{
		return native_getName();
	}

	private native String native_getName();

	@Override
	public int getColor()
	{
		return native_getColor();
	}

	private native int native_getColor();

	@Override
	public String getAlias()
	{
		return native_getAlias();
	}

	private native String native_getAlias();
}
