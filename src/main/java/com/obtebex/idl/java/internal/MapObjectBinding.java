/*
 * Wraps one native map object and forwards each property call to a private native method with the
 * same arguments. Reads cover the id, the type and the raw data bytes. Writes set visibility,
 * interactivity, data, a title (with or without a TitleStyle) and alpha, and most of them return a
 * boolean reported by native code.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.MapObject;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.TitleStyle;

public final class MapObjectBinding extends MapObject {

    @Override
    public native boolean isValid();

    @Override
    public int getId() {
        return native_getId();
    }

    private native int native_getId();

    @Override
    public MapObjectType getType() {
        return native_getType();
    }

    private native MapObjectType native_getType();

    /**
     * The array is returned as native code produces it, with no copy made here. setData hands the
     * caller's array on the same way, so a null or empty array is passed through unchanged.
     */
    @Override
    public byte[] getData() {
        return native_getData();
    }

    private native byte[] native_getData();

    @Override
    public boolean setVisible(boolean visible) {
        return native_setVisible(visible);
    }

    private native boolean native_setVisible(boolean visible);

    @Override
    public boolean setInteractive(boolean interactive) {
        return native_setInteractive(interactive);
    }

    private native boolean native_setInteractive(boolean interactive);

    @Override
    public void setData(byte[] data) {
        native_setData(data);
    }

    private native void native_setData(byte[] data);

    @Override
    public boolean setTitle(String title) {
        return native_setTitle(title);
    }

    private native boolean native_setTitle(String title);

    @Override
    public boolean setTitleWithStyle(String title, TitleStyle style) {
        return native_setTitleWithStyle(title, style);
    }

    private native boolean native_setTitleWithStyle(String title, TitleStyle style);

    @Override
    public boolean setAlpha(float alpha) {
        return native_setAlpha(alpha);
    }

    private native boolean native_setAlpha(float alpha);

    /**
     * Set once by the package-private constructor; final, so the binding never switches to another
     * native object.
     */
    private final NativeObject nativeObject;
    MapObjectBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }
}
