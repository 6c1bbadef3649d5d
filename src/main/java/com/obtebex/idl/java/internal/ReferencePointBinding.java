/*
 * Exposes a reference point through getters that each return the result of a matching native
 * method. These cover its location and sublocation ids, name, UUID, point, quality, duration,
 * device details, time label, entries and status. Nothing is cached in Java, so every call goes to
 * native code again.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.ReferenceEntry;
import com.obtebex.idl.java.ReferencePoint;
import com.obtebex.idl.java.TransmitterStatus;

import java.util.ArrayList;

/**
 * Binding class for handling operations on ReferencePoint
 *
 * @see com.obtebex.idl.java.ReferencePoint
 * @see com.obtebex.idl.java.ReferenceEntry
 *
 */
public final class ReferencePointBinding extends ReferencePoint
{

	@Override
	public native boolean isValid();

	private final NativeObject nativeObject;
	ReferencePointBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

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
	public String getName()
	{
		return native_getName();
	}

	@NonNull
	private native String native_getName();

	@Override
	public String getUuid()
	{
		return native_getUuid();
	}

	@Nullable
	private native String native_getUuid();

	@Override
	public Point getPoint()
	{
		return native_getPoint();
	}

	@NonNull
	private native Point native_getPoint();

	@Override
	public int getQuality()
	{
		return native_getQuality();
	}

	private native int native_getQuality();

	/**
	 * Duration travels as a long end to end, with no narrowing to int.
	 */
	@Override
	public long getDuration()
	{
		return native_getDuration();
	}

	private native long native_getDuration();

	@Override
	public String getDeviceId()
	{
		return native_getDeviceId();
	}

	@Nullable
	private native String native_getDeviceId();

	@Override
	public String getDeviceModel()
	{
		return native_getDeviceModel();
	}

	@Nullable
	private native String native_getDeviceModel();

	@Override
	public String getTimeLabel()
	{
		return native_getTimeLabel();
	}

	@Nullable
	private native String native_getTimeLabel();

	@Override
	public ArrayList<ReferenceEntry> getEntries()
	{
		return native_getEntries();
	}

	@NonNull
	private native ArrayList<ReferenceEntry> native_getEntries();

	@Override
	public TransmitterStatus getStatus()
	{
		return native_getStatus();
	}

	@NonNull
	private native TransmitterStatus native_getStatus();
}
