/*
 * Stand-in for the native core's geometry: each function computed from its input, in metres for
 * local points and on the earth's sphere for global points.
 */
package nativecore;

import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Polygon;
import com.obtebex.idl.java.Segment;
import com.obtebex.idl.java.internal.GeometryUtilsBinding;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@Implements(GeometryUtilsBinding.class)
public class ShadowGeometryUtils {
    private static double dx(Segment s) { return s.getEnd().getX() - s.getStart().getX(); }
    private static double dy(Segment s) { return s.getEnd().getY() - s.getStart().getY(); }
    private static double cross(double ax, double ay, double bx, double by) { return ax * by - ay * bx; }

    /** Which side of the segment's line the point lies: positive left, negative right, 0 on it. */
    private static double side(Segment s, Point p) {
        return cross(dx(s), dy(s), p.getX() - s.getStart().getX(), p.getY() - s.getStart().getY());
    }

    /** The ratio along segment of its line's crossing with other's line; NaN when they are parallel. */
    private static double crossingRatio(Segment segment, Segment other) {
        double denominator = cross(dx(segment), dy(segment), dx(other), dy(other));
        return denominator == 0 ? Double.NaN : cross(other.getStart().getX() - segment.getStart().getX(),
                other.getStart().getY() - segment.getStart().getY(), dx(other), dy(other)) / denominator;
    }

    @Implementation
    protected static float distanceBetweenGlobalPoints(GlobalPoint point1, GlobalPoint point2) {
        return (float) Geo.distance(point1, point2);
    }

    @Implementation
    protected static float distanceBetweenPoints(Point point1, Point point2) {
        return (float) Math.hypot(point2.getX() - point1.getX(), point2.getY() - point1.getY());
    }

    @Implementation
    protected static float segmentLength(Segment segment) {
        return (float) Math.hypot(dx(segment), dy(segment));
    }

    /** Shoelace formula; the area does not depend on the points' order. */
    @Implementation
    protected static float polygonArea(Polygon polygon) {
        return (float) Math.abs(signedArea(polygon.getPoints()));
    }

    private static double signedArea(List<Point> points) {
        double area = 0;
        for (int i = 0; i < points.size(); i++) {
            Point a = points.get(i), b = points.get((i + 1) % points.size());
            area += cross(a.getX(), a.getY(), b.getX(), b.getY());
        }
        return area / 2;
    }

    /** The centroid; for a polygon of no area, the mean of its points; null for no points. */
    @Implementation
    protected static Point polygonCenter(Polygon polygon) {
        List<Point> points = polygon.getPoints();
        double area = signedArea(points), x = 0, y = 0;
        for (int i = 0; i < points.size(); i++) {
            Point a = points.get(i), b = points.get((i + 1) % points.size());
            double weight = area == 0 ? 1 : cross(a.getX(), a.getY(), b.getX(), b.getY());
            x += area == 0 ? a.getX() : (a.getX() + b.getX()) * weight;
            y += area == 0 ? a.getY() : (a.getY() + b.getY()) * weight;
        }
        double divisor = area == 0 ? points.size() : 6 * area;
        return points.isEmpty() ? null : new Point(x / divisor, y / divisor);
    }

    /** Even-odd rule: a ray from the point crosses the border an odd number of times. */
    @Implementation
    protected static boolean polygonContainsPoint(Polygon polygon, Point point) {
        List<Point> points = polygon.getPoints();
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            Point a = points.get(i), b = points.get(j);
            if ((a.getY() > point.getY()) != (b.getY() > point.getY())
                    && point.getX() < a.getX() + (point.getY() - a.getY()) * (b.getX() - a.getX()) / (b.getY() - a.getY())) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The distance to the segment's nearest point, an end where the projection falls outside it. */
    @Implementation
    protected static float segmentPointDistance(Segment segment, Point point) {
        double ratio = Math.max(0, Math.min(1, getProjectionRatio(segment, point)));
        return distanceBetweenPoints(getRatioPoint(segment, ratio), point);
    }

    /** True when they share a point, an end or an overlap of collinear segments included. */
    @Implementation
    protected static boolean segmentIntersectsSegment(Segment segment0, Segment segment1) {
        double a = side(segment0, segment1.getStart()), b = side(segment0, segment1.getEnd());
        double c = side(segment1, segment0.getStart()), d = side(segment1, segment0.getEnd());
        if (a == 0 && b == 0) {
            double t0 = getProjectionRatio(segment0, segment1.getStart()), t1 = getProjectionRatio(segment0, segment1.getEnd());
            return Math.max(t0, t1) >= 0 && Math.min(t0, t1) <= 1;
        }
        return a * b <= 0 && c * d <= 0;
    }

    /** The crossing point of two segments that cross at one point; null otherwise. */
    @Implementation
    protected static Point segmentIntersectionSegment(Segment segment0, Segment segment1) {
        double ratio = crossingRatio(segment0, segment1);
        if (Double.isNaN(ratio) || !segmentIntersectsSegment(segment0, segment1)) {
            return null;
        }
        return getRatioPoint(segment0, ratio);
    }

    /** The ratio along segment at which divSegment's line crosses it; NaN for parallel lines. */
    @Implementation
    protected static float divisionRatioBySegment(Segment segment, Segment divSegment) {
        return (float) crossingRatio(segment, divSegment);
    }

    @Implementation
    protected static Point getRatioPoint(Segment segment, double ratio) {
        return new Point(segment.getStart().getX() + dx(segment) * ratio, segment.getStart().getY() + dy(segment) * ratio);
    }

    /** The ratio along the segment's line of the point's projection; 0 for a segment of no length. */
    @Implementation
    protected static double getProjectionRatio(Segment segment, Point point) {
        double lengthSquared = dx(segment) * dx(segment) + dy(segment) * dy(segment);
        return lengthSquared == 0 ? 0 : ((point.getX() - segment.getStart().getX()) * dx(segment)
                + (point.getY() - segment.getStart().getY()) * dy(segment)) / lengthSquared;
    }
}
