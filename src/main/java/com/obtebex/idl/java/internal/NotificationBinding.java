package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.Notification;

/**
 * Binding class for handling operations on Notification
 *
 * On each notification instance you can find its id, title, content and image URL.
 * @see com.obtebex.idl.java.NotificationManager
 *
 */
public final class NotificationBinding extends Notification
{

	@Override
	public native boolean isValid();

	/**
	 * No method in this class reads this field after construction.
	 */
	private final NativeObject nativeObject;
	/**
	 * Package-private, so only this package or native code can construct it.
	 */
	NotificationBinding(NativeObject nativeObject)
	{
		this.nativeObject = nativeObject;
	}

	/**
	 * Returns notification identifier.
	 * @return notification identifier.
	 */
	@Override
	public int getId()
	{
		// The identifier comes from native code on every call. Nothing is cached in Java.
		return native_getId();
	}

	private native int native_getId();

	/**
	 * Returns notification title.
	 * @return notification title.
	 */
	@Override
	@NonNull
	public String getTitle()
	{
		// Never null, per both declarations.
		return native_getTitle();
	}

	@NonNull
	private native String native_getTitle();

	/**
	 * Returns notification content.
	 * @return notification content.
	 */
	@Override
	@NonNull
	public String getContent()
	{
		return native_getContent();
	}

	@NonNull
	private native String native_getContent();

	/**
	 * Returns notification image URL.
	 * @return notification image URL.
	 */
	@Override
	@Nullable
	public String getImageUrl()
	{
		// May be null. Callers must check before using it as a URL.
		return native_getImageUrl();
	}

	@Nullable
	private native String native_getImageUrl();
}
