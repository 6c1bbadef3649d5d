/*
 * Manages zone listeners through native code: adding and removing a listener are single native
 * calls, and a Subscription can turn a ZoneListener into a NativeObject through a static native
 * factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.ZoneListener;
import com.obtebex.idl.java.ZoneManager;

public class ZoneManagerBinding extends ZoneManager
{
	private final NativeObject nativeObject;

	protected ZoneManagerBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	private static native NativeObject createZoneListener(ZoneListener listener);

	/**
	 * Builds a NativeObject for a ZoneListener by calling the static native factory
	 * createZoneListener.
	 */
	protected Subscription<ZoneListener> weakZoneListenerSubscription = new Subscription<ZoneListener>() {
		@Override
		public NativeObject createNativeListener(ZoneListener listener)
		{
			return createZoneListener(listener);
		}
	};

	@Override
	public void addZoneListener(ZoneListener listener)
	{
		native_addZoneListener(listener);
	}

	private native void native_addZoneListener(ZoneListener listener);

	@Override
	public void removeZoneListener(ZoneListener listener)
	{
		native_removeZoneListener(listener);
	}

	private native void native_removeZoneListener(ZoneListener listener);
}
