/*
 * Represents a route session held in native code. isValid and listener management run entirely
 * natively. A Subscription can turn an AsyncRouteListener into a NativeObject through a static
 * native factory. The class is final and its constructor is package-private, so only code in this
 * package can create it.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.AsyncRouteListener;
import com.obtebex.idl.java.RouteSession;

public final class RouteSessionBinding extends RouteSession
{
	private final NativeObject nativeObject;

	RouteSessionBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	private static native NativeObject createAsyncRouteListener(AsyncRouteListener listener);

	/**
	 * Declared native directly with no Java wrapper, unlike the listener methods below, so the
	 * validity check runs entirely in native code.
	 */
	@Override
	public native boolean isValid();

	protected Subscription<AsyncRouteListener> weakAsyncRouteListenerSubscription = new Subscription<AsyncRouteListener>() {
		@Override
		public NativeObject createNativeListener(AsyncRouteListener listener)
		{
			return createAsyncRouteListener(listener);
		}
	};

	@Override
	public void addRouteListener(AsyncRouteListener listener)
	{
		native_addRouteListener(listener);
	}

	private native void native_addRouteListener(AsyncRouteListener listener);

	@Override
	public void removeRouteListener(AsyncRouteListener listener)
	{
		native_removeRouteListener(listener);
	}

	private native void native_removeRouteListener(AsyncRouteListener listener);
}
