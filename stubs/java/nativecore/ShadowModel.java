/*
 * Stand-in for the native core's location data model: each binding's peer is its part of the
 * location's JSON as the stand-in server gives it, and every getter answers from it.
 */
package nativecore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtebex.idl.java.Beacon;
import com.obtebex.idl.java.Category;
import com.obtebex.idl.java.Eddystone;
import com.obtebex.idl.java.ElevationGraph;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Graph;
import com.obtebex.idl.java.GraphEdge;
import com.obtebex.idl.java.GraphVertex;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Polygon;
import com.obtebex.idl.java.ReferenceEntry;
import com.obtebex.idl.java.ReferenceEntryType;
import com.obtebex.idl.java.ReferencePoint;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.TransmitterStatus;
import com.obtebex.idl.java.Venue;
import com.obtebex.idl.java.Wifi;
import com.obtebex.idl.java.Zone;
import com.obtebex.idl.java.internal.BeaconBinding;
import com.obtebex.idl.java.internal.EddystoneBinding;
import com.obtebex.idl.java.internal.ElevationGraphBinding;
import com.obtebex.idl.java.internal.GraphBinding;
import com.obtebex.idl.java.internal.GraphEdgeBinding;
import com.obtebex.idl.java.internal.GraphVertexBinding;
import com.obtebex.idl.java.internal.LocationBinding;
import com.obtebex.idl.java.internal.ReferenceEntryBinding;
import com.obtebex.idl.java.internal.ReferencePointBinding;
import com.obtebex.idl.java.internal.SublocationBinding;
import com.obtebex.idl.java.internal.VenueBinding;
import com.obtebex.idl.java.internal.WifiBinding;
import com.obtebex.idl.java.internal.ZoneBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.ArrayList;

public final class ShadowModel {
    private ShadowModel() {}

    static Point point(JSONObject json) {
        return new Point(json.optDouble("x"), json.optDouble("y"));
    }

    /** The bindings of the array's objects, the same binding for the same object. */
    static <T> ArrayList<T> bindings(JSONArray array, Class<? extends T> bindingClass) {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(Core.object(bindingClass, array.opt(i)));
        }
        return list;
    }

    /** The object of the array whose named member has the value, or null. */
    static JSONObject find(JSONArray array, String name, Object value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(name))) {
                return item;
            }
        }
        return null;
    }

    /** The location's graph tags; none where no location is loaded. */
    static ArrayList<String> graphTags(JSONObject location) {
        ArrayList<String> tags = new ArrayList<>();
        JSONArray array = location == null ? null : location.optJSONArray("graphTags");
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.optString(i));
        }
        return tags;
    }

    static Integer boxedInt(JSONObject json, String name) {
        return json.has(name) && !json.isNull(name) ? json.optInt(name) : null;
    }

    static Float boxedFloat(JSONObject json, String name) {
        return json.has(name) && !json.isNull(name) ? (float) json.optDouble(name) : null;
    }

    static TransmitterStatus status(JSONObject json) {
        return TransmitterStatus.valueOf(json.optString("status", TransmitterStatus.UNCHANGED.name()));
    }

    /** A binding whose peer is a part of the location's JSON. */
    abstract static class Part {
        @RealObject
        Object real;

        JSONObject json() {
            return Core.peerOf(real);
        }

        String text(String name) {
            return json().optString(name);
        }
    }

    @Implements(LocationBinding.class)
    public static class LocationShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected int native_getVersion() { return json().optInt("version"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected String native_getDescript() { return text("descript"); }
        @Implementation protected boolean native_getModified() { return json().optBoolean("modified"); }

        @Implementation
        protected ArrayList<String> native_getGraphTags() {
            return graphTags(json());
        }

        @Implementation
        protected ElevationGraph native_getElevationGraph(String tag) {
            JSONObject graphs = json().optJSONObject("elevationGraphs");
            JSONArray edges = graphs == null ? null : graphs.optJSONArray(tag);
            return edges == null ? null : Core.object(ElevationGraphBinding.class, edges);
        }

        @Implementation
        protected ArrayList<Category> native_getCategories() {
            ArrayList<Category> categories = new ArrayList<>();
            JSONArray array = json().optJSONArray("categories");
            for (int i = 0; array != null && i < array.length(); i++) {
                categories.add(new Category(array.optJSONObject(i).optInt("id"), array.optJSONObject(i).optString("name")));
            }
            return categories;
        }

        @Implementation
        protected Category native_getCategoryById(int categoryId) {
            JSONObject category = find(json().optJSONArray("categories"), "id", categoryId);
            return category == null ? null : new Category(categoryId, category.optString("name"));
        }

        @Implementation protected ArrayList<Sublocation> native_getSublocations() { return bindings(json().optJSONArray("sublocations"), SublocationBinding.class); }

        @Implementation
        protected Sublocation native_getSublocationById(int sublocationId) {
            JSONObject sublocation = find(json().optJSONArray("sublocations"), "id", sublocationId);
            return sublocation == null ? null : Core.object(SublocationBinding.class, sublocation);
        }
    }

    @Implements(SublocationBinding.class)
    public static class SublocationShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected int native_getLocation() { return json().optInt("locationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected float native_getWidth() { return (float) json().optDouble("width"); }
        @Implementation protected float native_getHeight() { return (float) json().optDouble("height"); }
        @Implementation protected Float native_getAltitude() { return boxedFloat(json(), "altitude"); }
        @Implementation protected float native_getAzimuth() { return (float) json().optDouble("azimuth"); }

        @Implementation
        protected GlobalPoint native_getOriginPoint() {
            JSONObject origin = json().optJSONObject("originPoint");
            return new GlobalPoint(origin.optDouble("latitude"), origin.optDouble("longitude"));
        }

        @Implementation protected String native_getLevelId() { return text("levelId"); }
        @Implementation protected String native_getExternalId() { return text("externalId"); }
        @Implementation protected String native_getBuildingName() { return text("buildingName"); }

        /** The image from the server, scaled down to fit maxTextureSize where it is given. */
        @Implementation
        protected Bitmap native_getImage(Integer maxTextureSize) {
            File file;
            try {
                file = Server.file(text("image"), Core.NO_FILE);
            } catch (Server.ServerException e) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            int size = bitmap == null ? 0 : Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (maxTextureSize == null || size <= maxTextureSize) {
                return bitmap;
            }
            float scale = maxTextureSize / (float) size;
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }

        @Implementation protected LocationPoint native_globalToLocal(GlobalPoint globalPoint) { return new LocationPoint(Geo.toLocal(json(), globalPoint), json().optInt("locationId"), json().optInt("id")); }
        @Implementation protected GlobalPoint native_localToGlobal(LocationPoint localPoint) { return Geo.toGlobal(json(), localPoint.getPoint()); }

        @Implementation
        protected Graph native_getGraph(String tag) {
            JSONObject graphs = json().optJSONObject("graphs");
            JSONObject graph = graphs == null ? null : graphs.optJSONObject(tag);
            return graph == null ? null : Core.object(GraphBinding.class, graph);
        }

        @Implementation
        protected Venue native_getVenueById(int id) {
            JSONObject venue = find(json().optJSONArray("venues"), "id", id);
            return venue == null ? null : Core.object(VenueBinding.class, venue);
        }

        @Implementation
        protected Zone native_getZoneById(int id) {
            JSONObject zone = find(json().optJSONArray("zones"), "id", id);
            return zone == null ? null : Core.object(ZoneBinding.class, zone);
        }

        @Implementation protected ArrayList<Beacon> native_getBeacons() { return bindings(json().optJSONArray("beacons"), BeaconBinding.class); }
        @Implementation protected ArrayList<Eddystone> native_getEddystones() { return bindings(json().optJSONArray("eddystones"), EddystoneBinding.class); }
        @Implementation protected ArrayList<Wifi> native_getWifis() { return bindings(json().optJSONArray("wifis"), WifiBinding.class); }
        @Implementation protected ArrayList<ReferencePoint> native_getReferencePoints() { return bindings(json().optJSONArray("referencePoints"), ReferencePointBinding.class); }
        @Implementation protected ArrayList<Venue> native_getVenues() { return bindings(json().optJSONArray("venues"), VenueBinding.class); }
        @Implementation protected ArrayList<Zone> native_getZones() { return bindings(json().optJSONArray("zones"), ZoneBinding.class); }
    }

    @Implements(VenueBinding.class)
    public static class VenueShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected String native_getPhone() { return text("phone"); }
        @Implementation protected String native_getDescript() { return text("descript"); }
        @Implementation protected String native_getAlias() { return text("alias"); }
        @Implementation protected int native_getCategoryId() { return json().optInt("categoryId"); }
        @Implementation protected String native_getImageUrl() { return text("imageUrl"); }
    }

    @Implements(ZoneBinding.class)
    public static class ZoneShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }

        @Implementation
        protected Polygon native_getPolygon() {
            ArrayList<Point> points = new ArrayList<>();
            JSONArray array = json().optJSONArray("polygon");
            for (int i = 0; array != null && i < array.length(); i++) {
                points.add(point(array.optJSONObject(i)));
            }
            return new Polygon(points);
        }

        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected Long native_getGuid() { return json().has("guid") ? json().optLong("guid") : null; }
        @Implementation protected int native_getColor() { return json().optInt("color"); }
        @Implementation protected String native_getAlias() { return text("alias"); }
    }

    @Implements(BeaconBinding.class)
    public static class BeaconShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected int native_getMajor() { return json().optInt("major"); }
        @Implementation protected int native_getMinor() { return json().optInt("minor"); }
        @Implementation protected String native_getUuid() { return text("uuid"); }
        @Implementation protected Integer native_getPower() { return boxedInt(json(), "power"); }
        @Implementation protected TransmitterStatus native_getStatus() { return status(json()); }
    }

    @Implements(EddystoneBinding.class)
    public static class EddystoneShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected String native_getNamespaceId() { return text("namespaceId"); }
        @Implementation protected String native_getInstanceId() { return text("instanceId"); }
        @Implementation protected Integer native_getPower() { return boxedInt(json(), "power"); }
        @Implementation protected TransmitterStatus native_getStatus() { return status(json()); }
    }

    @Implements(WifiBinding.class)
    public static class WifiShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected String native_getMac() { return text("mac"); }
        @Implementation protected TransmitterStatus native_getStatus() { return status(json()); }
    }

    @Implements(ReferencePointBinding.class)
    public static class ReferencePointShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected int native_getLocationId() { return json().optInt("locationId"); }
        @Implementation protected int native_getSublocationId() { return json().optInt("sublocationId"); }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected String native_getUuid() { return text("uuid"); }
        @Implementation protected int native_getQuality() { return json().optInt("quality"); }
        @Implementation protected long native_getDuration() { return json().optLong("duration"); }
        @Implementation protected String native_getDeviceId() { return text("deviceId"); }
        @Implementation protected String native_getDeviceModel() { return text("deviceModel"); }
        @Implementation protected String native_getTimeLabel() { return text("timeLabel"); }
        @Implementation protected ArrayList<ReferenceEntry> native_getEntries() { return bindings(json().optJSONArray("entries"), ReferenceEntryBinding.class); }
        @Implementation protected TransmitterStatus native_getStatus() { return status(json()); }
    }

    @Implements(ReferenceEntryBinding.class)
    public static class ReferenceEntryShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected ReferenceEntryType native_getType() { return ReferenceEntryType.valueOf(text("type")); }
        @Implementation protected String native_getBssid() { return text("bssid"); }
        @Implementation protected String native_getValue() { return text("value"); }
    }

    @Implements(GraphBinding.class)
    public static class GraphShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected ArrayList<GraphVertex> native_getVertexes() { return bindings(json().optJSONArray("vertexes"), GraphVertexBinding.class); }
        @Implementation protected ArrayList<GraphEdge> native_getEdges() { return bindings(json().optJSONArray("edges"), GraphEdgeBinding.class); }
    }

    @Implements(GraphVertexBinding.class)
    public static class GraphVertexShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected String native_getName() { return text("name"); }
        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected Point native_getPoint() { return point(json()); }
        @Implementation protected boolean native_getIsElevation() { return json().optBoolean("isElevation"); }
        @Implementation protected boolean native_getIsExternal() { return json().optBoolean("isExternal"); }
    }

    @Implements(GraphEdgeBinding.class)
    public static class GraphEdgeShadow extends Part {
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected Float native_getWeight() { return boxedFloat(json(), "weight"); }
        @Implementation protected Float native_getWeightCoef() { return boxedFloat(json(), "weightCoef"); }
        @Implementation protected int native_getSrc() { return json().optInt("src"); }
        @Implementation protected int native_getDst() { return json().optInt("dst"); }
    }

    @Implements(ElevationGraphBinding.class)
    public static class ElevationGraphShadow {
        @RealObject
        Object real;

        @Implementation protected boolean isValid() { return true; }
        @Implementation protected ArrayList<GraphEdge> native_getEdges() { return bindings(Core.peerOf(real), GraphEdgeBinding.class); }
    }
}
