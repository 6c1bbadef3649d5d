/*
 * Exposes the ResourceManager API by forwarding each call to native code: every public method
 * passes its arguments unchanged to a private native method of the same name with a native_ prefix
 * and returns that method's result as is. Two anonymous Subscription instances turn
 * ResourceListener and ResourceUploadListener objects into NativeObject handles through static
 * native factories. Apart from those two fields, the only Java state is the handle given at
 * construction.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.LogInfo;
import com.obtebex.idl.java.ResourceListener;
import com.obtebex.idl.java.ResourceManager;
import com.obtebex.idl.java.ResourceUploadListener;

import java.util.ArrayList;

public class ResourceManagerBinding extends ResourceManager
{
	/**
	 * Handle supplied at construction; it is final, so a binding stays tied to one native object
	 * for as long as it lives.
	 */
	private final NativeObject nativeObject;

	protected ResourceManagerBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	private static native NativeObject createResourceListener(ResourceListener listener);
	private static native NativeObject createResourceUploadListener(ResourceUploadListener listener);

	/**
	 * Builds a NativeObject for a ResourceListener by calling the static native factory, which
	 * needs no instance and so can be called from this anonymous subclass.
	 */
	protected Subscription<ResourceListener> weakResourceListenerSubscription = new Subscription<ResourceListener>() {
		@Override
		public NativeObject createNativeListener(ResourceListener listener)
		{
			return createResourceListener(listener);
		}
	};

	protected Subscription<ResourceUploadListener> weakResourceUploadListenerSubscription = new Subscription<ResourceUploadListener>() {
		@Override
		public NativeObject createNativeListener(ResourceUploadListener listener)
		{
			return createResourceUploadListener(listener);
		}
	};

	@Override
	public void loadImage(String imageUrl, ResourceListener listener)
	{
		native_loadImage(imageUrl, listener);
	}

	private native void native_loadImage(String imageUrl, ResourceListener listener);

	@Override
	public ArrayList<LogInfo> getLogsList()
	{
		return native_getLogsList();
	}

	private native ArrayList<LogInfo> native_getLogsList();

	@Override
	public void removeLogFile(String fileName)
	{
		native_removeLogFile(fileName);
	}

	private native void native_removeLogFile(String fileName);

	/**
	 * The file name and the listener go straight to native code, and Java performs no null check
	 * or validation on either one.
	 */
	@Override
	public void uploadLogFile(String fileName, ResourceUploadListener listener)
	{
		native_uploadLogFile(fileName, listener);
	}

	private native void native_uploadLogFile(String fileName, ResourceUploadListener listener);
}
