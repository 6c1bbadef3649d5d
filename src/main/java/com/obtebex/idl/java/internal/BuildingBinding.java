package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Building;
import com.obtebex.idl.java.Sublocation;

import java.util.ArrayList;

/** @cond Doxygen_Suppress */
public final class BuildingBinding extends Building {
	private final NativeObject nativeObject;
	
	BuildingBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * Returns whatever list native code builds. This wrapper adds no copy and no null check.
	 */
	@Override
	public ArrayList<Sublocation> getSublocations() {
		return native_getSublocations();
	}
	private native ArrayList<Sublocation> native_getSublocations();
	
	@Override
	public int getActiveSublocationId() {
		return native_getActiveSublocationId();
	}
	private native int native_getActiveSublocationId();
	
	/**
	 * The wrapper parameter is activeSublocationId and the native one is sublocationId. Arguments
	 * bind by position, so only order and type matter.
	 */
	@Override
	public void setActiveSublocationId(int activeSublocationId) {
		native_setActiveSublocationId(activeSublocationId);
	}
	private native void native_setActiveSublocationId(int sublocationId);
}
/** @endcond */
