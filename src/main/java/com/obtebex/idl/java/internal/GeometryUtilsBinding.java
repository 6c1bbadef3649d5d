/*
 * Gathers geometry helpers computed in native code: distances, segment length, polygon area,
 * center and containment, segment intersection and the ratio functions are all static natives, so
 * they need no instance, while an instance only carries the wrapped native object and the native
 * isValid check.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.GeometryUtils;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Polygon;
import com.obtebex.idl.java.Segment;

/** @cond Doxygen_Suppress */
public final class GeometryUtilsBinding extends GeometryUtils {
	private final NativeObject nativeObject;
	
	GeometryUtilsBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	/**
	  * @brief Checks if current instances is valid.
	  * @return @c true if current instance is valid or @c false otherwise
	  */
	@Override
	public native boolean isValid();
	
	public static native float distanceBetweenGlobalPoints(GlobalPoint point1, GlobalPoint point2);
	
	public static native float distanceBetweenPoints(Point point1, Point point2);
	
	public static native float segmentLength(Segment segment);
	
	public static native float polygonArea(Polygon polygon);
	
	public static native Point polygonCenter(Polygon polygon);
	
	public static native boolean polygonContainsPoint(Polygon polygon, Point point);
	
	public static native float segmentPointDistance(Segment segment, Point point);
	
	public static native boolean segmentIntersectsSegment(Segment segment0, Segment segment1);
	
	public static native Point segmentIntersectionSegment(Segment segment0, Segment segment1);
	
	/**
	 * Ratios in this group mix types: this one returns a float, while getRatioPoint takes a double
	 * and getProjectionRatio returns one, so passing values between them widens or narrows
	 * precision.
	 */
	public static native float divisionRatioBySegment(Segment segment, Segment divSegment);
	
	public static native Point getRatioPoint(Segment segment, double ratio);
	
	public static native double getProjectionRatio(Segment segment, Point point);
}
/** @endcond */
