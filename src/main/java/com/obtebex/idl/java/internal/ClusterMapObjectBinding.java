/*
 * Wraps a native map cluster: getters report its point, optional sublocation, member count and the
 * icon objects it groups, setters forward bitmap, visibility, title and alpha changes, and every
 * call goes straight to a private native method. Listeners go to native code directly, while a
 * per-instance Subscription turns a Java listener into a native listener object through a static
 * native factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.ClusterMapObject;
import com.obtebex.idl.java.ClusterMapObjectListener;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.TitleStyle;
import com.obtebex.image.ImageProvider;

import java.util.ArrayList;

/** @cond Doxygen_Suppress */
public final class ClusterMapObjectBinding extends ClusterMapObject {
	/**
	 * Final and assigned once by the package-private constructor.
	 */
	private final NativeObject nativeObject;
	
	ClusterMapObjectBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * The ImageProvider is handed to native code as is; this wrapper neither loads nor converts
	 * the image.
	 */
	@Override
	public boolean setBitmap(ImageProvider bitmap) {
		return native_setBitmap(bitmap);
	}
	private native boolean native_setBitmap(ImageProvider provider);
	
	@Override
	public void addListener(ClusterMapObjectListener listener) {
		native_addListener(listener);
	}
	private native void native_addListener(ClusterMapObjectListener listener);
	
	@Override
	public void removeListener(ClusterMapObjectListener listener) {
		native_removeListener(listener);
	}
	private native void native_removeListener(ClusterMapObjectListener listener);
	
	@Override
	public GlobalPoint getPoint() {
		return native_getPoint();
	}
	private native GlobalPoint native_getPoint();
	
	/**
	 * Returns a boxed Integer so native code can report no sublocation as null; unboxing without a
	 * check can throw NullPointerException.
	 */
	@Override
	public Integer getSublocationId() {
		return native_getSublocationId();
	}
	private native Integer native_getSublocationId();
	
	@Override
	public int getCount() {
		return native_getCount();
	}
	private native int native_getCount();
	
	/**
	 * Each call goes back to native code for the list; nothing is cached here, so two calls may
	 * return different list objects.
	 */
	@Override
	public ArrayList<IconMapObject> getIconMapObjects() {
		return native_getIconMapObjects();
	}
	private native ArrayList<IconMapObject> native_getIconMapObjects();
	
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
	
	/**
	 * Static, so a listener wrapper can be made without a cluster instance; within this class only
	 * the Subscription below calls it.
	 */
	private static native NativeObject createClusterMapObjectListener(ClusterMapObjectListener listener);
	/**
	 * Protected so subclasses in other packages can reach it; addListener and removeListener in
	 * this class do not use it.
	 */
	protected Subscription<ClusterMapObjectListener> weakClusterMapObjectListenerSubscription = new Subscription<ClusterMapObjectListener>() {
		@Override
		public NativeObject createNativeListener(ClusterMapObjectListener listener) {
			return createClusterMapObjectListener(listener);
		}
	};
}
/** @endcond */
