/*
 * Part of the native core's stand-in: geometry on the earth and in a sublocation, whose local
 * frame has its origin at the origin point, x to the right and y down its image, the image's top
 * turned by the azimuth clockwise from north.
 */
package nativecore;

import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Point;

import org.json.JSONObject;

final class Geo {
    static final double EARTH_RADIUS = 6371008.8;

    private Geo() {}

    /** Great-circle distance in metres. */
    static double distance(GlobalPoint a, GlobalPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static GlobalPoint toGlobal(JSONObject sublocation, Point local) {
        JSONObject origin = sublocation.optJSONObject("originPoint");
        double azimuth = Math.toRadians(sublocation.optDouble("azimuth", 0));
        double east = local.getX() * Math.cos(azimuth) - local.getY() * Math.sin(azimuth);
        double north = -local.getX() * Math.sin(azimuth) - local.getY() * Math.cos(azimuth);
        double latitude = origin.optDouble("latitude");
        return new GlobalPoint(latitude + Math.toDegrees(north / EARTH_RADIUS),
                origin.optDouble("longitude") + Math.toDegrees(east / (EARTH_RADIUS * Math.cos(Math.toRadians(latitude)))));
    }

    static Point toLocal(JSONObject sublocation, GlobalPoint global) {
        JSONObject origin = sublocation.optJSONObject("originPoint");
        double azimuth = Math.toRadians(sublocation.optDouble("azimuth", 0));
        double latitude = origin.optDouble("latitude");
        double east = Math.toRadians(global.getLongitude() - origin.optDouble("longitude")) * EARTH_RADIUS * Math.cos(Math.toRadians(latitude));
        double north = Math.toRadians(global.getLatitude() - latitude) * EARTH_RADIUS;
        return new Point(east * Math.cos(azimuth) - north * Math.sin(azimuth),
                -east * Math.sin(azimuth) - north * Math.cos(azimuth));
    }

    /** Whether the local point lies on the sublocation's area. */
    static boolean contains(JSONObject sublocation, Point local) {
        return local.getX() >= 0 && local.getY() >= 0
                && local.getX() <= sublocation.optDouble("width") && local.getY() <= sublocation.optDouble("height");
    }
}
