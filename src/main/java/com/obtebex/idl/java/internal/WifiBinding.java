/*
 * Wraps a native Wi-Fi transmitter record: point, ids, name, MAC string and status are each read
 * through a native method and returned unchanged. isValid is native. The final class and
 * package-private constructor limit creation to this package.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.TransmitterStatus;
import com.obtebex.idl.java.Wifi;

public final class WifiBinding extends Wifi
{
	private final NativeObject nativeObject;

	WifiBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public native boolean isValid();

	@Override
	public Point getPoint()
	{
		return native_getPoint();
	}

	private native Point native_getPoint();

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

	private native String native_getName();

	@Override
	public String getMac()
	{
		return native_getMac();
	}

	private native String native_getMac();

	/**
	 * The TransmitterStatus value is produced by native code and passed back to the caller as it
	 * is.
	 */
	@Override
	public TransmitterStatus getStatus()
	{
		return native_getStatus();
	}

	private native TransmitterStatus native_getStatus();
}
