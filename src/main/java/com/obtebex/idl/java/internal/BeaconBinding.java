/*
 * Exposes a beacon's properties by passing each getter to a matching private native method, so
 * every value is read from native code at call time and is not cached in Java; isValid is itself
 * native.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Beacon;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.TransmitterStatus;

/** @cond Doxygen_Suppress */
public final class BeaconBinding extends Beacon {
	/**
	 * Final and assigned once in the package-private constructor, so only code in this package can
	 * wrap a native object in this binding.
	 */
	private final NativeObject nativeObject;
	
	BeaconBinding(NativeObject nativeObject) {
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
	
	@Override
	public int getMajor() {
		return native_getMajor();
	}
	private native int native_getMajor();
	
	@Override
	public int getMinor() {
		return native_getMinor();
	}
	private native int native_getMinor();
	
	@Override
	public String getUuid() {
		return native_getUuid();
	}
	private native String native_getUuid();
	
	/**
	 * Boxed Integer, unlike the int getters, so the native side can hand back null and callers
	 * must check for it before unboxing.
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
