/*
 * Exposes an Eddystone transmitter's data by passing each getter to a matching private native
 * method, so values such as the namespace and instance ids are read from native code on every call
 * and not cached in Java.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Eddystone;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.TransmitterStatus;

/** @cond Doxygen_Suppress */
public final class EddystoneBinding extends Eddystone {
	/**
	 * Final and assigned once by the package-private constructor.
	 */
	private final NativeObject nativeObject;
	
	EddystoneBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	@Override
	public Point getPoint() {
		return native_getPoint();
	}
	private native Point native_getPoint();
	
	@Override
	public int getLocationId() {
		return native_getLocationId();
	}
	private native int native_getLocationId();
	
	@Override
	public int getSublocationId() {
		return native_getSublocationId();
	}
	private native int native_getSublocationId();
	
	@Override
	public String getName() {
		return native_getName();
	}
	private native String native_getName();
	
	/**
	 * Namespace and instance ids both come back as Strings from native code; no formatting or
	 * parsing happens on the Java side.
	 */
	@Override
	public String getNamespaceId() {
		return native_getNamespaceId();
	}
	private native String native_getNamespaceId();
	
	@Override
	public String getInstanceId() {
		return native_getInstanceId();
	}
	private native String native_getInstanceId();
	
	/**
	 * Boxed Integer, so native code can return null here; check before unboxing.
	 */
	@Override
	public Integer getPower() {
		return native_getPower();
	}
	private native Integer native_getPower();
	
	@Override
	public TransmitterStatus getStatus() {
		return native_getStatus();
	}
	private native TransmitterStatus native_getStatus();
}
/** @endcond */
