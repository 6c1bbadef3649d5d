/*
 * Configures a dotted polyline on a map through native code: the line geometry, color, dot size,
 * placement and repetition settings, collision, priority and the shared map object properties are
 * each passed unchanged to a private native method whose boolean result is returned. Getters for
 * id, type and user data likewise read from native code, and this class holds no state besides the
 * wrapped native object.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.DottedPolylineMapObject;
import com.obtebex.idl.java.LocationPolyline;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.Placement;
import com.obtebex.idl.java.TitleStyle;

/** @cond Doxygen_Suppress */
public final class DottedPolylineMapObjectBinding extends DottedPolylineMapObject {
	/**
	 * Final and set once by the package-private constructor.
	 */
	private final NativeObject nativeObject;
	
	DottedPolylineMapObjectBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	/**
	 * The whole LocationPolyline goes to native code in one call; the Java side does not split it
	 * into points.
	 */
	@Override
	public boolean setPolyLine(LocationPolyline polyline) {
		return native_setPolyLine(polyline);
	}
	private native boolean native_setPolyLine(LocationPolyline polyline);
	
	@Override
	public boolean setColor(int color) {
		return native_setColor(color);
	}
	private native boolean native_setColor(int color);
	
	/**
	 * Width and height go to native code in the same order as the parameters.
	 */
	@Override
	public boolean setSize(float width, float height) {
		return native_setSize(width, height);
	}
	private native boolean native_setSize(float width,float height);
	
	@Override
	public boolean setCollisionEnabled(boolean enabled) {
		return native_setCollisionEnabled(enabled);
	}
	private native boolean native_setCollisionEnabled(boolean enabled);
	
	@Override
	public boolean setPlacement(Placement placement) {
		return native_setPlacement(placement);
	}
	private native boolean native_setPlacement(Placement placement);
	
	/**
	 * The ratio argument is forwarded as the native placementMinRatio value.
	 */
	@Override
	public boolean setPlacementMinRatio(float ratio) {
		return native_setPlacementMinRatio(ratio);
	}
	private native boolean native_setPlacementMinRatio(float placementMinRatio);
	
	/**
	 * Spacing is forwarded as the native placementSpacing value.
	 */
	@Override
	public boolean setPlacementSpacing(float spacing) {
		return native_setPlacementSpacing(spacing);
	}
	private native boolean native_setPlacementSpacing(float placementSpacing);
	
	/**
	 * The distance is forwarded unchanged as the native pixelDistance parameter.
	 */
	@Override
	public boolean setRepeatDistance(float distance) {
		return native_setRepeatDistance(distance);
	}
	private native boolean native_setRepeatDistance(float pixelDistance);
	
	/**
	 * The group is a plain int forwarded as is; no range check happens in Java.
	 */
	@Override
	public boolean setRepeatGroup(int group) {
		return native_setRepeatGroup(group);
	}
	private native boolean native_setRepeatGroup(int group);
	
	@Override
	public boolean setPriority(float priority) {
		return native_setPriority(priority);
	}
	private native boolean native_setPriority(float priority);
	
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
	 * The only setter in this class that returns nothing, so callers get no status back for user
	 * data.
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
