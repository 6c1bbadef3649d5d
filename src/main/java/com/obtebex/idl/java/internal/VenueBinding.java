/*
 * Wraps a native venue record: each getter reads one field through its own native method and
 * returns it unchanged, and isValid is implemented natively. The class is final, and its
 * constructor is package-private, so only code in this package creates instances.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Venue;

public final class VenueBinding extends Venue
{
	private final NativeObject nativeObject;

	VenueBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	/**
	 * Declared native with no Java wrapper, so the validity test runs entirely in native code.
	 */
	@Override
	public native boolean isValid();

	@Override
	public Point getPoint()
	{
		return native_getPoint();
	}

	private native Point native_getPoint();

	/**
	 * The location and sublocation ids are plain ints read from native code, and Java does not
	 * check them against any Sublocation.
	 */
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

	@Override
	public String getName()
	{
		return native_getName();
	}

	private native String native_getName();

	@Override
	public String getPhone()
	{
		return native_getPhone();
	}

	private native String native_getPhone();

	@Override
	public String getDescript()
	{
		return native_getDescript();
	}

	private native String native_getDescript();

	@Override
	public String getAlias()
	{
		return native_getAlias();
	}

	private native String native_getAlias();

	@Override
	public int getCategoryId()
	{
		return native_getCategoryId();
	}

	private native int native_getCategoryId();

	@Override
	public String getImageUrl()
	{
		return native_getImageUrl();
	}

	private native String native_getImageUrl();
}
