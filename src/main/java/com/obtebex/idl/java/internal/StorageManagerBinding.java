/*
 * Gives access to named key-value storages held in native code; listing, fetching and removing
 * storages by name each map to one native call.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.KeyValueStorage;
import com.obtebex.idl.java.StorageManager;

import java.util.ArrayList;

public class StorageManagerBinding extends StorageManager
{
	private final NativeObject nativeObject;

	protected StorageManagerBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public ArrayList<String> getStorageList()
	{
		return native_getStorageList();
	}

	private native ArrayList<String> native_getStorageList();

	/**
	 * The name goes to native code unchanged, and the KeyValueStorage returned is whatever native
	 * code builds for it.
	 */
	@Override
	public KeyValueStorage getStorage(String name)
	{
		return native_getStorage(name);
	}

	private native KeyValueStorage native_getStorage(String name);

	@Override
	public void removeStorage(String name)
	{
		native_removeStorage(name);
	}

	private native void native_removeStorage(String name);
}
