/*
 * Controls a circle drawn on a map through native code: every setter passes its values unchanged
 * to a private native method and returns that method's boolean result, while getters read id, type
 * and user data straight from native code. No state is kept in Java beyond the wrapped native
 * object, so repeated calls always reach native code.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.CircleMapObject;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.TitleStyle;

/** @cond Doxygen_Suppress */
public final class CircleMapObjectBinding extends CircleMapObject {
	/**
	 * Final and assigned once by the package-private constructor, tying this wrapper to a single
	 * native object.
	 */
	private final NativeObject nativeObject;
	
	CircleMapObjectBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * The sublocation id is a boxed Integer, so null passes through to native code unchanged; it
	 * arrives there as the second native parameter.
	 */
	@Override
	public boolean setPosition(GlobalPoint point, Integer sublocationId) {
		return native_setPosition(point, sublocationId);
	}
	private native boolean native_setPosition(GlobalPoint position,Integer passId);
	
	/**
	 * Same as setPosition plus an animation duration and AnimationType, all four forwarded in
	 * order.
	 */
	@Override
	public boolean setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type) {
		return native_setPositionAnimated(point, sublocationId, duration, type);
	}
	private native boolean native_setPositionAnimated(GlobalPoint position,Integer passId,float duration,AnimationType type);
	
	@Override
	public boolean setColor(int color) {
		return native_setColor(color);
	}
	private native boolean native_setColor(int color);
	
	@Override
	public boolean setRadius(float radius) {
		return native_setRadius(radius);
	}
	private native boolean native_setRadius(float radius);
	
	@Override
	public boolean setCollisionEnabled(boolean enabled) {
		return native_setCollisionEnabled(enabled);
	}
	private native boolean native_setCollisionEnabled(boolean enabled);
	
	/**
	 * Width and height are forwarded as the native method's horizontal and vertical pixel
	 * arguments, in that order; swapping them here would swap the axes natively.
	 */
	@Override
	public boolean setBuffer(float width, float height) {
		return native_setBuffer(width, height);
	}
	private native boolean native_setBuffer(float horizontalPixels,float verticalPixels);
	
	/**
	 * Same argument mapping as setBuffer: width becomes the horizontal pixel value, height the
	 * vertical one.
	 */
	@Override
	public boolean setOffset(float width, float height) {
		return native_setOffset(width, height);
	}
	private native boolean native_setOffset(float horizontalPixels,float verticalPixels);
	
	@Override
	public boolean setPriority(float priority) {
		return native_setPriority(priority);
	}
	private native boolean native_setPriority(float priority);
	
	@Override
	public boolean setOutlineColor(int color) {
		return native_setOutlineColor(color);
	}
	private native boolean native_setOutlineColor(int color);
	
	@Override
	public boolean setOutlineRadius(float radius) {
		return native_setOutlineRadius(radius);
	}
	private native boolean native_setOutlineRadius(float radius);
	
	@Override
	public boolean setOutlineAlpha(float alpha) {
		return native_setOutlineAlpha(alpha);
	}
	private native boolean native_setOutlineAlpha(float alpha);
	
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
	
	/**
	 * Unlike the other setters this returns nothing, so callers get no result back from native
	 * code for user data.
	 */
	@Override
	public void setData(byte[] data) {
		native_setData(data);
	}
	private native void native_setData(byte[] userData);
	
	@Override
	public boolean setTitle(String title) {
		return native_setTitle(title);
	}
	private native boolean native_setTitle(String title);
	
	/**
	 * Title and TitleStyle go to native code together in one call instead of setTitle followed by
	 * a separate style change.
	 */
	@Override
	public boolean setTitleWithStyle(String title, TitleStyle style) {
		return native_setTitleWithStyle(title, style);
	}
	private native boolean native_setTitleWithStyle(String title,TitleStyle style);
	
	@Override
	public boolean setAlpha(float alpha) {
		return native_setAlpha(alpha);
	}
	private native boolean native_setAlpha(float alpha);
}
/** @endcond */
