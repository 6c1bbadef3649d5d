/*
 * Static geometry helpers that pass every call straight to GeometryUtilsBinding and return its
 * result unchanged, so all the computation happens there and this class keeps no state. Global
 * points are handled only for distance. Local Points, Segments and Polygons serve for lengths,
 * areas, centres, containment, intersections and ratios along a segment. Because the static
 * methods need no instance, callers never construct or obtain a GeometryUtils to use them.
 */
package com.obtebex.idl.java;

import com.obtebex.idl.java.internal.GeometryUtilsBinding;

/**
 * Geometry of local and global points, segments and polygons.
 */
public abstract class GeometryUtils {
    /**
     * isValid is the only instance method; every other member here is static.
     */
    public abstract boolean isValid();

    public static float distanceBetweenGlobalPoints(GlobalPoint point1, GlobalPoint point2) {
        return GeometryUtilsBinding.distanceBetweenGlobalPoints(point1, point2);
    }

    public static float distanceBetweenPoints(Point point1, Point point2) {
        return GeometryUtilsBinding.distanceBetweenPoints(point1, point2);
    }

    public static float segmentLength(Segment segment) {
        return GeometryUtilsBinding.segmentLength(segment);
    }

    public static float polygonArea(Polygon polygon) {
        return GeometryUtilsBinding.polygonArea(polygon);
    }

    public static Point polygonCenter(Polygon polygon) {
        return GeometryUtilsBinding.polygonCenter(polygon);
    }

    public static boolean polygonContainsPoint(Polygon polygon, Point point) {
        return GeometryUtilsBinding.polygonContainsPoint(polygon, point);
    }

    public static float segmentPointDistance(Segment segment, Point point) {
        return GeometryUtilsBinding.segmentPointDistance(segment, point);
    }

    /**
     * segmentIntersectsSegment returns only a boolean, while segmentIntersectionSegment returns
     * the Point itself.
     */
    public static boolean segmentIntersectsSegment(Segment segment0, Segment segment1) {
        return GeometryUtilsBinding.segmentIntersectsSegment(segment0, segment1);
    }

    public static Point segmentIntersectionSegment(Segment segment0, Segment segment1) {
        return GeometryUtilsBinding.segmentIntersectionSegment(segment0, segment1);
    }

    public static float divisionRatioBySegment(Segment segment, Segment divSegment) {
        return GeometryUtilsBinding.divisionRatioBySegment(segment, divSegment);
    }

    /**
     * getRatioPoint takes its ratio as a double, and getProjectionRatio returns a double, while
     * the other numeric results here are floats.
     */
    public static Point getRatioPoint(Segment segment, double ratio) {
        return GeometryUtilsBinding.getRatioPoint(segment, ratio);
    }

    public static double getProjectionRatio(Segment segment, Point point) {
        return GeometryUtilsBinding.getProjectionRatio(segment, point);
    }
}
