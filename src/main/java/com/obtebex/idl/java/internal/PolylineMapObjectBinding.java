/*
 * Maps the settings of a polyline map object onto private native methods, one per public method.
 * These cover its line geometry, width, colour, draw order, cap and join style and miter limit,
 * plus a parallel set of outline properties. Each override forwards its arguments unchanged and
 * returns the native result directly. Line and outline settings are independent, so setting a line
 * value never touches the matching outline value in Java. Shared map object operations such as id,
 * type, data, visibility and title follow the same pass-through pattern, and no state is held
 * besides the NativeObject.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.CapType;
import com.obtebex.idl.java.JoinType;
import com.obtebex.idl.java.LocationPolyline;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.PolylineMapObject;
import com.obtebex.idl.java.TitleStyle;

/**
 * Binding class for handling PolylineMapObject
 */
public final class PolylineMapObjectBinding extends PolylineMapObject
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
	/**
	 * Package-private, so Java code outside this package cannot construct it directly.
	 */
	PolylineMapObjectBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	/**
	 * A null polyline is allowed on both sides and is passed through as null.
	 */
	@Override
	public boolean setPolyLine(@Nullable LocationPolyline polyline)
	{
		return native_setPolyLine(polyline);
	}

	private native boolean native_setPolyLine(@Nullable LocationPolyline polyline);

	@Override
	public boolean setWidth(float value)
	{
		return native_setWidth(value);
	}

	private native boolean native_setWidth(float value);

	@Override
	public boolean setColor(int color)
	{
		return native_setColor(color);
	}

	private native boolean native_setColor(int color);

	@Override
	public boolean setOrder(int order)
	{
		return native_setOrder(order);
	}

	private native boolean native_setOrder(int order);

	/**
	 * CapType carries no nullness annotation on either method, and no check sits between them, so
	 * null reaches native code unchanged.
	 */
	@Override
	public boolean setCapType(CapType value)
	{
		return native_setCapType(value);
	}

	private native boolean native_setCapType(CapType value);

	/**
	 * As with cap type, a null JoinType is forwarded without any check.
	 */
	@Override
	public boolean setJoinType(JoinType value)
	{
		return native_setJoinType(value);
	}

	private native boolean native_setJoinType(JoinType value);

	/**
	 * The miter limit is forwarded as given. For example, 0f or a negative value is not rejected
	 * in Java.
	 */
	@Override
	public boolean setMiterLimit(float value)
	{
		return native_setMiterLimit(value);
	}

	private native boolean native_setMiterLimit(float value);

	@Override
	public boolean setOutlineColor(int color)
	{
		return native_setOutlineColor(color);
	}

	private native boolean native_setOutlineColor(int color);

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

	/**
	 * Outline cap, join and miter limit use their own native methods. They must be set separately
	 * from setCapType, setJoinType and setMiterLimit when both should match.
	 */
	@Override
	public boolean setOutlineCapType(CapType value)
	{
		return native_setOutlineCapType(value);
	}

	private native boolean native_setOutlineCapType(CapType value);

	@Override
	public boolean setOutlineJoinType(JoinType value)
	{
		return native_setOutlineJoinType(value);
	}

	private native boolean native_setOutlineJoinType(JoinType value);

	@Override
	public boolean setOutlineMiterLimit(float value)
	{
		return native_setOutlineMiterLimit(value);
	}

	private native boolean native_setOutlineMiterLimit(float value);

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
	 * Returns nothing, so unlike every other setter here, no result reports whether the data was
	 * stored.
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
