/*
 * Exposes a map object that carries a model as Java methods, each of which forwards its arguments
 * unchanged to a private native counterpart and returns that counterpart's result. The Java side
 * keeps no state apart from the NativeObject given at construction. No Java code here checks or
 * converts an argument before the native call. Setters report their outcome as the boolean the
 * native method returns, except setData, which returns nothing.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.ModelMapObject;
import com.obtebex.idl.java.TitleStyle;
import com.obtebex.model.ModelProvider;

/**
 * Binding class for handling ModelMapObject
 */
public final class ModelMapObjectBinding extends ModelMapObject
{

	/**
	 * Implemented only in native code. None of the Java wrappers below call it, so each setter and
	 * getter proceeds whether or not this would return false.
	 */
	@Override
	public native boolean isValid();

	/**
	 * Set once by the constructor and never reassigned or read by any Java method in this class.
	 */
	private final NativeObject nativeObject;
	/**
	 * Package-private, so Java code outside this package cannot create instances directly.
	 */
	ModelMapObjectBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	@Override
	public boolean setPosition(GlobalPoint position,
							   @Nullable Integer sublocationId)
	{
		return native_setPosition(position,
				sublocationId);
	}

	private native boolean native_setPosition(@NonNull GlobalPoint position,
											  @Nullable Integer sublocationId);

	/**
	 * Duration and animationType pass through untouched. For example, a duration of 0.5f arrives
	 * as 0.5f, with no clamping or unit conversion in Java.
	 */
	@Override
	public boolean setPositionAnimated(GlobalPoint position,
									   @Nullable Integer sublocationId,
									   float duration,
									   AnimationType animationType)
	{
		return native_setPositionAnimated(position,
				sublocationId,
				duration,
				animationType);
	}

	private native boolean native_setPositionAnimated(@NonNull GlobalPoint position,
													  @Nullable Integer sublocationId,
													  float duration,
													  @NonNull AnimationType animationType);

	@Override
	public boolean setModel(ModelProvider modelProvider)
	{
		return native_setModel(modelProvider);
	}

	private native boolean native_setModel(@NonNull ModelProvider modelProvider);

	/**
	 * Width and height are forwarded in the given order, with no check for zero or negative
	 * values.
	 */
	@Override
	public boolean setSize(float width,
						   float height)
	{
		return native_setSize(width,
				height);
	}

	private native boolean native_setSize(float width,
										  float height);

	@Override
	public boolean setCollisionEnabled(boolean value)
	{
		return native_setCollisionEnabled(value);
	}

	private native boolean native_setCollisionEnabled(boolean value);

	@Override
	public boolean setAngle(float angle)
	{
		return native_setAngle(angle);
	}

	private native boolean native_setAngle(float angle);

	@Override
	public boolean setAngleAnimated(float angle,
									float duration,
									AnimationType animationType)
	{
		return native_setAngleAnimated(angle,
				duration,
				animationType);
	}

	private native boolean native_setAngleAnimated(float angle,
												   float duration,
												   @NonNull AnimationType animationType);

	@Override
	public boolean setBuffer(float width,
							 float height)
	{
		return native_setBuffer(width,
				height);
	}

	private native boolean native_setBuffer(float width,
											float height);

	/**
	 * The priority float is sent as given; Java applies no range check.
	 */
	@Override
	public boolean setPriority(float priority)
	{
		return native_setPriority(priority);
	}

	private native boolean native_setPriority(float priority);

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
	 * This is the only mutator here with no boolean result, so a rejected store cannot be seen
	 * from Java. A null array is passed through as null.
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

	/**
	 * Alpha is forwarded unmodified; a value such as 1.5f is not clamped in Java.
	 */
	@Override
	public boolean setAlpha(float alpha)
	{
		return native_setAlpha(alpha);
	}

	private native boolean native_setAlpha(float alpha);
}
