/*
 * Backs KeyValueStorage with native storage: each contains, get, put, remove and clear call
 * forwards its arguments to a matching private native method. Each typed getter takes a default
 * value, and Java does no lookup of its own, so the key and the default are handed down together.
 * Unlike the other bindings, this class is not final, has a protected constructor and declares no
 * isValid override.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.KeyValueStorage;

import java.util.ArrayList;

public class KeyValueStorageBinding extends KeyValueStorage {
    private final NativeObject nativeObject;
    /**
     * The constructor is protected, so a subclass, as well as code in this package, can build the
     * binding around a native handle.
     */
    protected KeyValueStorageBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }

    @Override
    public boolean contains(String key) { return native_contains(key); }
    private native boolean native_contains(String key);
    @Override
    public ArrayList<String> getKeys() { return native_getKeys(); }
    private native ArrayList<String> native_getKeys();
    @Override
    public int getInt(String key, int defaultValue) { return native_getInt(key,defaultValue); }
    private native int native_getInt(String key, int defaultValue);
    @Override
    public long getLong(String key, long defaultValue) { return native_getLong(key,defaultValue); }
    private native long native_getLong(String key, long defaultValue);
    @Override
    public boolean getBool(String key, boolean defaultValue) { return native_getBool(key,defaultValue); }
    private native boolean native_getBool(String key, boolean defaultValue);
    @Override
    public float getFloat(String key, float defaultValue) { return native_getFloat(key,defaultValue); }
    private native float native_getFloat(String key, float defaultValue);
    @Override
    public double getDouble(String key, double defaultValue) { return native_getDouble(key,defaultValue); }
    private native double native_getDouble(String key, double defaultValue);
    @Override
    public String getString(String key, String defaultValue) { return native_getString(key,defaultValue); }
    private native String native_getString(String key, String defaultValue);
    @Override
    public void putInt(String key, int value) { native_putInt(key,value); }
    private native void native_putInt(String key, int value);
    @Override
    public void putLong(String key, long value) { native_putLong(key,value); }
    private native void native_putLong(String key, long value);
    @Override
    public void putBool(String key, boolean value) { native_putBool(key,value); }
    private native void native_putBool(String key, boolean value);
    @Override
    public void putFloat(String key, float value) { native_putFloat(key,value); }
    private native void native_putFloat(String key, float value);
    @Override
    public void putDouble(String key, double value) { native_putDouble(key,value); }
    private native void native_putDouble(String key, double value);
    @Override
    public void putString(String key, String value) { native_putString(key,value); }
    private native void native_putString(String key, String value);
    @Override
    public void remove(String key) { native_remove(key); }
    private native void native_remove(String key);
    @Override
    public void clear() { native_clear(); }
    private native void native_clear();
}
