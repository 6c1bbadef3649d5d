/*
 * Manages clustering of icon map objects in native code: icons are added and removed one at a time
 * or cleared, clustering is switched on or off and tuned by radius and cluster size, and the
 * current clusters are read back as a list. Every method forwards to a private native method, and
 * a per-instance Subscription wraps Java listeners into native listener objects.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.ClusterMapObject;
import com.obtebex.idl.java.ClusterMapObjectController;
import com.obtebex.idl.java.ClusterMapObjectControllerListener;
import com.obtebex.idl.java.IconMapObject;

import java.util.ArrayList;

/** @cond Doxygen_Suppress */
public final class ClusterMapObjectControllerBinding extends ClusterMapObjectController {
	/**
	 * Final; set once by the package-private constructor.
	 */
	private final NativeObject nativeObject;
	
	ClusterMapObjectControllerBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * Returns native code's boolean result; what happens when the same icon is added twice is
	 * decided there, not here.
	 */
	@Override
	public boolean addIconMapObject(IconMapObject iconMapObject) {
		return native_addIconMapObject(iconMapObject);
	}
	private native boolean native_addIconMapObject(IconMapObject iconMapObject);
	
	@Override
	public boolean removeIconMapObject(IconMapObject iconMapObject) {
		return native_removeIconMapObject(iconMapObject);
	}
	private native boolean native_removeIconMapObject(IconMapObject iconMapObject);
	
	@Override
	public void clear() {
		native_clear();
	}
	private native void native_clear();
	
	@Override
	public void setEnabled(boolean enabled) {
		native_setEnabled(enabled);
	}
	private native void native_setEnabled(boolean enabled);
	
	@Override
	public boolean isEnabled() {
		return native_isEnabled();
	}
	private native boolean native_isEnabled();
	
	/**
	 * Paired with getRadius; both go to native code, so getRadius reports whatever value native
	 * code holds and not a Java copy.
	 */
	@Override
	public void setRadius(float radius) {
		native_setRadius(radius);
	}
	private native void native_setRadius(float radius);
	
	@Override
	public float getRadius() {
		return native_getRadius();
	}
	private native float native_getRadius();
	
	@Override
	public boolean setInteractive(boolean interactive) {
		return native_setInteractive(interactive);
	}
	private native boolean native_setInteractive(boolean interactive);
	
	/**
	 * Width and height become the native horizontal and vertical pixel arguments, in that order.
	 */
	@Override
	public boolean setClusterSize(float width, float height) {
		return native_setClusterSize(width, height);
	}
	private native boolean native_setClusterSize(float horizontalPixels,float verticalPixels);
	
	@Override
	public void addListener(ClusterMapObjectControllerListener listener) {
		native_addListener(listener);
	}
	private native void native_addListener(ClusterMapObjectControllerListener listener);
	
	@Override
	public void removeListener(ClusterMapObjectControllerListener listener) {
		native_removeListener(listener);
	}
	private native void native_removeListener(ClusterMapObjectControllerListener listener);
	
	/**
	 * Fetched from native code on each call; nothing is cached in this wrapper.
	 */
	@Override
	public ArrayList<ClusterMapObject> getClusters() {
		return native_getClusters();
	}
	private native ArrayList<ClusterMapObject> native_getClusters();
	
	/**
	 * Static factory used only by the Subscription below to make the native listener for a Java
	 * listener.
	 */
	private static native NativeObject createClusterMapObjectControllerListener(ClusterMapObjectControllerListener listener);
	protected Subscription<ClusterMapObjectControllerListener> weakClusterMapObjectControllerListenerSubscription = new Subscription<ClusterMapObjectControllerListener>() {
		@Override
		public NativeObject createNativeListener(ClusterMapObjectControllerListener listener) {
			return createClusterMapObjectControllerListener(listener);
		}
	};
}
/** @endcond */
