/*
 * Reads the type, BSSID and value of a reference entry by forwarding each getter to a native
 * method, while the Java object keeps only its NativeObject.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.ReferenceEntry;
import com.obtebex.idl.java.ReferenceEntryType;

/**
 * Binding class for handling ReferenceEntry
 *
 * @see com.obtebex.idl.java.ReferenceEntry
 * @see com.obtebex.idl.java.ReferencePoint
 *
 */
public final class ReferenceEntryBinding extends ReferenceEntry
{

	@Override
	public native boolean isValid();

	private final NativeObject nativeObject;
	ReferenceEntryBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public ReferenceEntryType getType()
	{
		return native_getType();
	}

	@NonNull
	private native ReferenceEntryType native_getType();

	@Override
	public String getBssid()
	{
		return native_getBssid();
	}

	@NonNull
	private native String native_getBssid();

	@Override
	public String getValue()
	{
		return native_getValue();
	}

	@NonNull
	private native String native_getValue();
}
