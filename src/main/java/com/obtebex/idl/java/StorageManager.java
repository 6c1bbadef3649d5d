/*
 * Abstract manager that lists storage names, opens a KeyValueStorage by name and removes a
 * storage.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class StorageManager
{
	abstract public ArrayList<String> getStorageList();
	abstract public KeyValueStorage getStorage(String name);
	abstract public void removeStorage(String name);
};
