/*
 * Abstract key-value store with string keys and typed values. Each typed getter takes a
 * caller-supplied defaultValue, and each getter has a put method for the same type (int, long,
 * bool, float, double and string). Callers can list the keys, check whether a key is present,
 * remove one key or clear the store.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

public abstract class KeyValueStorage {
    public abstract boolean contains(String key);
    public abstract ArrayList<String> getKeys();
    public abstract int getInt(String key, int defaultValue);
    public abstract long getLong(String key, long defaultValue);
    public abstract boolean getBool(String key, boolean defaultValue);
    public abstract float getFloat(String key, float defaultValue);
    public abstract double getDouble(String key, double defaultValue);
    /**
     * Since the default is a String reference, the signature lets a caller pass null as
     * defaultValue.
     */
    public abstract String getString(String key, String defaultValue);
    public abstract void putInt(String key, int value);
    public abstract void putLong(String key, long value);
    public abstract void putBool(String key, boolean value);
    public abstract void putFloat(String key, float value);
    public abstract void putDouble(String key, double value);
    public abstract void putString(String key, String value);
    public abstract void remove(String key);
    public abstract void clear();
}
