/*
 * Wraps a native icon map object and turns each IconMapObject call into a call on a private native
 * method with the same arguments. Most setters return the boolean that the native side reports,
 * while setData returns nothing. Position and angle each come in an immediate form and an animated
 * form, and the animated forms add a float duration and an AnimationType. The bitmap arrives as an
 * ImageProvider, and user payload travels as a byte array through setData and getData.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.TitleStyle;
import com.obtebex.image.ImageProvider;

public final class IconMapObjectBinding extends IconMapObject {
    private final NativeObject nativeObject;
    IconMapObjectBinding(NativeObject nativeObject) { this.nativeObject = nativeObject; }
    @Override
    public native boolean isValid();
    @Override
    public boolean setPosition(GlobalPoint globalPoint, Integer velocity) { return native_setPosition(globalPoint, velocity); }
    private native boolean native_setPosition(GlobalPoint globalPoint, Integer velocity);
    @Override
    public boolean setPositionAnimated(GlobalPoint globalPoint, Integer velocity, float duration, AnimationType type) { return native_setPositionAnimated(globalPoint, velocity, duration, type); }
    private native boolean native_setPositionAnimated(GlobalPoint globalPoint, Integer velocity, float duration, AnimationType type);
    @Override
    public boolean setBitmap(ImageProvider image) { return native_setBitmap(image); }
    private native boolean native_setBitmap(ImageProvider image);
    @Override
    public boolean setSize(float width, float height) { return native_setSize(width, height); }
    private native boolean native_setSize(float width, float height);
    @Override
    public boolean setCollisionEnabled(boolean value) { return native_setCollisionEnabled(value); }
    private native boolean native_setCollisionEnabled(boolean value);
    @Override
    public boolean setAngle(float degrees) { return native_setAngle(degrees); }
    private native boolean native_setAngle(float degrees);
    @Override
    public boolean setAngleAnimated(float angle, float duration, AnimationType type) { return native_setAngleAnimated(angle, duration, type); }
    private native boolean native_setAngleAnimated(float angle, float duration, AnimationType type);
    @Override
    public boolean setBuffer(float width, float height) { return native_setBuffer(width, height); }
    private native boolean native_setBuffer(float width, float height);
    @Override
    public boolean setOffset(float width, float height) { return native_setOffset(width, height); }
    private native boolean native_setOffset(float width, float height);
    @Override
    public boolean setPriority(float value) { return native_setPriority(value); }
    private native boolean native_setPriority(float value);
    @Override
    public boolean setFlat(boolean value) { return native_setFlat(value); }
    private native boolean native_setFlat(boolean value);
    @Override
    public int getId() { return native_getId(); }
    private native int native_getId();
    @Override
    public MapObjectType getType() { return native_getType(); }
    private native MapObjectType native_getType();
    @Override
    public byte[] getData() { return native_getData(); }
    private native byte[] native_getData();
    @Override
    public boolean setVisible(boolean visible) { return native_setVisible(visible); }
    private native boolean native_setVisible(boolean visible);
    @Override
    public boolean setInteractive(boolean interactive) { return native_setInteractive(interactive); }
    private native boolean native_setInteractive(boolean interactive);
    @Override
    public void setData(byte[] dataBytes) { native_setData(dataBytes); }
    private native void native_setData(byte[] dataBytes);
    @Override
    public boolean setTitle(String newTitle) { return native_setTitle(newTitle); }
    private native boolean native_setTitle(String newTitle);
    @Override
    public boolean setTitleWithStyle(String newTitle, TitleStyle newStyle) { return native_setTitleWithStyle(newTitle, newStyle); }
    private native boolean native_setTitleWithStyle(String newTitle, TitleStyle newStyle);
    @Override
    public boolean setAlpha(float value) { return native_setAlpha(value); }
    private native boolean native_setAlpha(float value);
}
