/*
 * Wraps a polygon map object so that shape, fill and outline settings, visibility, interactivity,
 * title, alpha and attached data each map to one private native method. Each override passes its
 * arguments through untouched and returns the native result, so a false from any setter comes
 * straight from native code. getId, getType and getData read back through native calls rather than
 * from Java fields, since the class keeps no state besides its NativeObject.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.LocationPolygon;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.PolygonMapObject;
import com.obtebex.idl.java.TitleStyle;

/**
 * Binding class for handling PolygonMapObject
 */
public final class PolygonMapObjectBinding extends PolygonMapObject
{

	/**
	 * None of the Java wrappers in this class call it before forwarding.
	 */
	@Override
	public native boolean isValid();

	/**
	 * Set once in the constructor and never read by Java code here.
	 */
	private final NativeObject nativeObject;
	PolygonMapObjectBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public boolean setPolygon(@Nullable LocationPolygon polygon)
	{
		return native_setPolygon(polygon);
	}

	private native boolean native_setPolygon(@Nullable LocationPolygon polygon);

	/**
	 * The int colour is forwarded as given; Java does no unpacking or range checking of it.
	 */
	@Override
	public boolean setColor(int color)
	{
		return native_setColor(color);
	}

	private native boolean native_setColor(int color);

	/**
	 * Fill order and outline order are separate values sent through separate native methods, so
	 * changing one leaves the other as it was on the Java side.
	 */
	@Override
	public boolean setOrder(int order)
	{
		return native_setOrder(order);
	}

	private native boolean native_setOrder(int order);

	@Override
	public boolean setOutlineColor(int color)
	{
		return native_setOutlineColor(color);
	}

	private native boolean native_setOutlineColor(int color);

	/**
	 * Width and alpha floats for the outline are passed unchanged, with no clamping in Java.
	 */
	@Override
	public boolean setOutlineWidth(float value)
	{
		return native_setOutlineWidth(value);
	}

	private native boolean native_setOutlineWidth(float value);

	@Override
	public boolean setOutlineAlpha(float value)
	{
		return native_setOutlineAlpha(value);
	}

	private native boolean native_setOutlineAlpha(float value);

	@Override
	public boolean setOutlineOrder(int order)
	{
		return native_setOutlineOrder(order);
	}

	private native boolean native_setOutlineOrder(int order);

	@Override
	public int getId()
	{
		return native_getId();
	}

	private native int native_getId();

	@Override
	public MapObjectType getType()
	{
		return native_getType();
	}

	@NonNull
	private native MapObjectType native_getType();

	@Override
	public byte[] getData()
	{
		return native_getData();
	}

	@Nullable
	private native byte[] native_getData();

	@Override
	public boolean setVisible(boolean isVisible)
	{
		return native_setVisible(isVisible);
	}

	private native boolean native_setVisible(boolean isVisible);

	@Override
	public boolean setInteractive(boolean isInteractive)
	{
		return native_setInteractive(isInteractive);
	}

	private native boolean native_setInteractive(boolean isInteractive);

	/**
	 * Returns nothing, unlike the other setters, so the outcome cannot be checked from Java.
	 */
	@Override
	public void setData(@Nullable byte[] data)
	{
		native_setData(data);
	}

	private native void native_setData(@Nullable byte[] data);

	@Override
	public boolean setTitle(@Nullable String title)
	{
		return native_setTitle(title);
	}

	private native boolean native_setTitle(@Nullable String title);

	@Override
	public boolean setTitleWithStyle(String title, @Nullable TitleStyle style)
	{
		return native_setTitleWithStyle(title, style);
	}

	private native boolean native_setTitleWithStyle(String title, @Nullable TitleStyle style);

	@Override
	public boolean setAlpha(float alpha)
	{
		return native_setAlpha(alpha);
	}

	private native boolean native_setAlpha(float alpha);
}
