/*
 * Controls how the user's location layer is shown: visibility and anchor changes are forwarded to
 * native methods, and isValid is implemented natively.
 */
package com.obtebex.idl.java.internal;

import android.graphics.PointF;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.UserLocationLayer;

public final class UserLocationLayerBinding extends UserLocationLayer
{
	private final NativeObject nativeObject;

	UserLocationLayerBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public native boolean isValid();

	@Override
	public void setVisible(boolean visible)
	{
		native_setVisible(visible);
	}

	private native void native_setVisible(boolean visible);

	@Override
	public boolean isVisible()
	{
		return native_isVisible();
	}

	private native boolean native_isVisible();

	/**
	 * Passes an Android PointF to native code, and resetAnchor below clears the anchor through a
	 * separate native call.
	 */
	@Override
	public void setAnchor(PointF anchor)
	{
		native_setAnchor(anchor);
	}

	private native void native_setAnchor(PointF anchor);

	@Override
	public void resetAnchor()
	{
		native_resetAnchor();
	}

	private native void native_resetAnchor();

	/**
	 * Reads the anchor state from native code instead of tracking calls to setAnchor and
	 * resetAnchor in Java.
	 */
	@Override
	public boolean anchorEnabled()
	{
		return native_anchorEnabled();
	}

	private native boolean native_anchorEnabled();
}
