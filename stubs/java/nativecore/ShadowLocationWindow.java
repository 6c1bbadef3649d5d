/*
 * Stand-in for the native core's location window: the map of the loaded location in a view. No
 * map is rendered; the screen is a plain linear projection of the camera, whose zoom factor is
 * pixels per metre and whose rotation is the bearing at the top of the view.
 */
package nativecore;

import android.graphics.PointF;

import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.BoundingBox;
import com.obtebex.idl.java.Building;
import com.obtebex.idl.java.BuildingListener;
import com.obtebex.idl.java.Camera;
import com.obtebex.idl.java.CameraCallback;
import com.obtebex.idl.java.CameraListener;
import com.obtebex.idl.java.CameraUpdateReason;
import com.obtebex.idl.java.CircleMapObject;
import com.obtebex.idl.java.ClusterMapObjectController;
import com.obtebex.idl.java.DebugFlag;
import com.obtebex.idl.java.DottedPolylineMapObject;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.InputListener;
import com.obtebex.idl.java.MapFilterCondition;
import com.obtebex.idl.java.MapObject;
import com.obtebex.idl.java.MapObjectPickResult;
import com.obtebex.idl.java.ModelMapObject;
import com.obtebex.idl.java.OperatingMode;
import com.obtebex.idl.java.PickListener;
import com.obtebex.idl.java.PolygonMapObject;
import com.obtebex.idl.java.PolylineMapObject;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.SublocationChangeListener;
import com.obtebex.idl.java.internal.BuildingBinding;
import com.obtebex.idl.java.internal.CircleMapObjectBinding;
import com.obtebex.idl.java.internal.ClusterMapObjectControllerBinding;
import com.obtebex.idl.java.internal.DottedPolylineMapObjectBinding;
import com.obtebex.idl.java.internal.IconMapObjectBinding;
import com.obtebex.idl.java.internal.LocationManagerBinding;
import com.obtebex.idl.java.internal.LocationWindowBinding;
import com.obtebex.idl.java.internal.MapObjectPickResultBinding;
import com.obtebex.idl.java.internal.ModelMapObjectBinding;
import com.obtebex.idl.java.internal.PolygonMapObjectBinding;
import com.obtebex.idl.java.internal.PolylineMapObjectBinding;
import com.obtebex.idl.java.internal.SublocationBinding;
import com.obtebex.idl.java.internal.UserLocationLayerBinding;
import com.obtebex.view.PlatformView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Keeps one window's camera, zoom limits, gesture flags, map objects, cluster controllers, layer
 * filters, selection and listener sets, and projects against the size of the surface that create
 * links it to, so create must run before any projection. Every camera change goes through
 * moveCamera: setCamera, flyTo, moveTo, zoom and zoom-limit setters, drag and sublocation
 * switches. moveCamera clamps the zoom, notifies camera listeners, reclusters the controllers and
 * requests a render. A timed move is posted for later, and a newer move supersedes it; the
 * superseded move's callback is told false. A sublocation switch frames that sublocation's four
 * corners and keeps a Building binding per building name. Picks search map objects from the last
 * added back, then venues and zones, and always notify the pick listeners, even with null. Debug
 * flags are static, so all windows share them.
 */
@Implements(LocationWindowBinding.class)
public class ShadowLocationWindow {
    private static final EnumSet<DebugFlag> debugFlags = EnumSet.noneOf(DebugFlag.class);

    @RealObject
    Object real;
    boolean destroyed;
    private ShadowPlatformView.Surface surface;
    private Integer sublocationId;
    private OperatingMode operatingMode = OperatingMode.INDOOR_ONLY;
    private float minZoom = 0.1f, maxZoom = 100;
    private Camera camera = new Camera(new GlobalPoint(0, 0), 1, 0);
    private CameraCallback pendingMove;
    private boolean stickToBorder, rotateGestures = true, tiltGestures = true, scrollGestures = true, zoomGestures = true;
    private float pickRadius = 20;
    private final ArrayList<String> selectedFeatures = new ArrayList<>();
    private final Map<String, List<MapFilterCondition>> layerFilters = new HashMap<>();
    final List<MapObject> mapObjects = new ArrayList<>();
    final List<ClusterMapObjectController> controllers = new ArrayList<>();
    private Building building;
    private final Core.Listeners<PickListener> pickListeners = new Core.Listeners<>();
    private final Core.Listeners<InputListener> inputListeners = new Core.Listeners<>();
    private final Core.Listeners<CameraListener> cameraListeners = new Core.Listeners<>();
    private final Core.Listeners<SublocationChangeListener> sublocationListeners = new Core.Listeners<>();
    private final Core.Listeners<BuildingListener> buildingListeners = new Core.Listeners<>();

    /** The window of a platform view, bound to the view's peer so that its touches reach it. */
    static LocationWindowBinding create(PlatformView platformView) {
        LocationWindowBinding window = Core.object(LocationWindowBinding.class, platformView);
        ShadowLocationWindow shadow = of(window);
        shadow.surface = Core.peer(platformView.getNativePlatformView());
        shadow.surface.window = shadow;
        return window;
    }

    static ShadowLocationWindow of(Object window) {
        return Shadow.extract(window);
    }

    /** The loaded location's JSON, or null. */
    static JSONObject location() {
        return ShadowLocations.Manager.of(Core.object(LocationManagerBinding.class)).location;
    }

    static JSONObject sublocation(Integer id) {
        JSONObject location = location();
        return location == null || id == null ? null : ShadowModel.find(location.optJSONArray("sublocations"), "id", id);
    }

    Integer sublocationId() {
        return sublocationId;
    }

    float zoom() {
        return camera.getZoom();
    }

    void input(Consumer<InputListener> event) {
        inputListeners.emit(event);
    }

    // Projection: metres east and north of the camera's point, turned to the view.

    private static double[] metres(GlobalPoint from, GlobalPoint to) {
        return new double[] {
                Math.toRadians(to.getLongitude() - from.getLongitude()) * Geo.EARTH_RADIUS * Math.cos(Math.toRadians(from.getLatitude())),
                Math.toRadians(to.getLatitude() - from.getLatitude()) * Geo.EARTH_RADIUS};
    }

    private static GlobalPoint offset(GlobalPoint from, double east, double north) {
        return new GlobalPoint(from.getLatitude() + Math.toDegrees(north / Geo.EARTH_RADIUS),
                from.getLongitude() + Math.toDegrees(east / (Geo.EARTH_RADIUS * Math.cos(Math.toRadians(from.getLatitude())))));
    }

    PointF toScreen(GlobalPoint point) {
        double[] m = metres(camera.getPoint(), point);
        double r = Math.toRadians(camera.getRotation());
        double right = m[0] * Math.cos(r) - m[1] * Math.sin(r), up = m[0] * Math.sin(r) + m[1] * Math.cos(r);
        return new PointF((float) (surface.width / 2.0 + right * camera.getZoom()), (float) (surface.height / 2.0 - up * camera.getZoom()));
    }

    GlobalPoint toGlobal(PointF point) {
        double right = (point.x - surface.width / 2.0) / camera.getZoom(), up = -(point.y - surface.height / 2.0) / camera.getZoom();
        double r = Math.toRadians(camera.getRotation());
        return offset(camera.getPoint(), right * Math.cos(r) + up * Math.sin(r), -right * Math.sin(r) + up * Math.cos(r));
    }

    /** The camera that shows all the points, turned as the camera is now. */
    private Camera enclosing(List<GlobalPoint> points) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (GlobalPoint point : points) {
            minLat = Math.min(minLat, point.getLatitude());
            maxLat = Math.max(maxLat, point.getLatitude());
            minLon = Math.min(minLon, point.getLongitude());
            maxLon = Math.max(maxLon, point.getLongitude());
        }
        GlobalPoint centre = new GlobalPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
        double r = Math.toRadians(camera.getRotation()), halfWidth = 0, halfHeight = 0;
        for (GlobalPoint point : points) {
            double[] m = metres(centre, point);
            halfWidth = Math.max(halfWidth, Math.abs(m[0] * Math.cos(r) - m[1] * Math.sin(r)));
            halfHeight = Math.max(halfHeight, Math.abs(m[0] * Math.sin(r) + m[1] * Math.cos(r)));
        }
        double zoom = Math.min(surface.width / (2 * Math.max(halfWidth, 1e-3)), surface.height / (2 * Math.max(halfHeight, 1e-3)));
        return new Camera(centre, clamp((float) zoom), camera.getRotation());
    }

    private float clamp(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** Moves the camera, its zoom kept within the limits, and tells the camera listeners why. */
    void moveCamera(Camera newCamera, CameraUpdateReason reason) {
        camera = new Camera(newCamera.getPoint(), clamp(newCamera.getZoom()), newCamera.getRotation());
        cameraListeners.emit(listener -> listener.onCameraPositionChanged(reason, true));
        for (ClusterMapObjectController controller : controllers) {
            ShadowMapObjects.ControllerShadow.of(controller).recluster();
        }
        surface.requestRender();
    }

    /** A drag by the user's finger, in pixels. */
    void drag(float dx, float dy) {
        if (scrollGestures) {
            moveCamera(new Camera(toGlobal(new PointF(surface.width / 2f - dx, surface.height / 2f - dy)), camera.getZoom(),
                    camera.getRotation()), CameraUpdateReason.GESTURES);
        }
    }

    private void animate(Camera target, int timeMs, AnimationType type, CameraCallback callback) {
        if (pendingMove != null) {
            CameraCallback interrupted = pendingMove;
            Core.post(() -> interrupted.onMoveFinished(false));
        }
        pendingMove = callback;
        Runnable finish = () -> {
            if (pendingMove == callback) {
                pendingMove = null;
                moveCamera(target, CameraUpdateReason.APPLICATION);
                if (callback != null) {
                    Core.post(() -> callback.onMoveFinished(true));
                }
            }
        };
        if (timeMs <= 0 || type == AnimationType.NONE) {
            finish.run();
        } else {
            cameraListeners.emit(listener -> listener.onCameraPositionChanged(CameraUpdateReason.APPLICATION, false));
            Core.post(timeMs, finish);
        }
    }

    @Implementation protected boolean isValid() { return !destroyed; }
    @Implementation protected Integer native_getSublocationId() { return sublocationId; }
    @Implementation protected OperatingMode native_getOperatingMode() { return operatingMode; }
    @Implementation protected void native_setOperatingMode(OperatingMode mode) { operatingMode = mode; }
    @Implementation protected Camera native_getCamera() { return camera; }
    @Implementation protected void native_setCamera(Camera newCamera) { animate(newCamera, 0, AnimationType.NONE, null); }
    @Implementation protected void native_flyTo(Camera target, int timeMs, CameraCallback callback) { animate(target, timeMs, AnimationType.CUBIC, callback); }
    @Implementation protected void native_moveTo(Camera target, int timeMs, AnimationType type, CameraCallback callback) { animate(target, timeMs, type, callback); }
    @Implementation protected float native_getZoomFactor() { return camera.getZoom(); }
    @Implementation protected void native_setZoomFactor(float zoom) { native_setCamera(new Camera(camera.getPoint(), zoom, camera.getRotation())); }
    @Implementation protected float native_getMinZoomFactor() { return minZoom; }
    @Implementation protected float native_getMaxZoomFactor() { return maxZoom; }
    @Implementation protected boolean native_getStickToBorder() { return stickToBorder; }
    @Implementation protected void native_setStickToBorder(boolean value) { stickToBorder = value; }
    @Implementation protected boolean native_getRotateGestureEnabled() { return rotateGestures; }
    @Implementation protected void native_setRotateGestureEnabled(boolean value) { rotateGestures = value; }
    @Implementation protected boolean native_getTiltGesturesEnabled() { return tiltGestures; }
    @Implementation protected void native_setTiltGesturesEnabled(boolean value) { tiltGestures = value; }
    @Implementation protected boolean native_getScrollGesturesEnabled() { return scrollGestures; }
    @Implementation protected void native_setScrollGesturesEnabled(boolean value) { scrollGestures = value; }
    @Implementation protected boolean native_getZoomGesturesEnabled() { return zoomGestures; }
    @Implementation protected void native_setZoomGesturesEnabled(boolean value) { zoomGestures = value; }
    @Implementation protected float native_getPickRadius() { return pickRadius; }
    @Implementation protected void native_setPickRadius(float value) { pickRadius = value; }
    @Implementation protected Camera native_getEnclosingCamera(BoundingBox box) { return enclosing(List.of(box.getBottomLeft(), box.getTopRight())); }
    @Implementation protected GlobalPoint native_screenPositionToGlobal(PointF position) { return toGlobal(position); }
    @Implementation protected static void setDebugFlag(DebugFlag flag, boolean enabled) { if (enabled) debugFlags.add(flag); else debugFlags.remove(flag); }
    @Implementation protected static boolean getDebugFlag(DebugFlag flag) { return debugFlags.contains(flag); }
    @Implementation protected void native_addPickListener(PickListener listener) { pickListeners.add(listener); }
    @Implementation protected void native_removePickListener(PickListener listener) { pickListeners.remove(listener); }
    @Implementation protected void native_addInputListener(InputListener listener) { inputListeners.add(listener); }
    @Implementation protected void native_removeInputListener(InputListener listener) { inputListeners.remove(listener); }
    @Implementation protected void native_addCameraListener(CameraListener listener) { cameraListeners.add(listener); }
    @Implementation protected void native_removeCameraListener(CameraListener listener) { cameraListeners.remove(listener); }
    @Implementation protected void native_addSublocationChangeListener(SublocationChangeListener listener) { sublocationListeners.add(listener); }
    @Implementation protected void native_removeSublocationChangeListener(SublocationChangeListener listener) { sublocationListeners.remove(listener); }
    @Implementation protected void native_addBuildingListener(BuildingListener listener) { buildingListeners.add(listener); }
    @Implementation protected void native_removeBuildingListener(BuildingListener listener) { buildingListeners.remove(listener); }

    @Implementation
    protected void native_setMinZoomFactor(float zoom) {
        minZoom = zoom;
        maxZoom = Math.max(maxZoom, zoom);
        native_setZoomFactor(camera.getZoom());
    }

    @Implementation
    protected void native_setMaxZoomFactor(float zoom) {
        maxZoom = zoom;
        minZoom = Math.min(minZoom, zoom);
        native_setZoomFactor(camera.getZoom());
    }

    /** A screen position; with clipToViewport, one off the view is brought to its nearest edge. */
    @Implementation
    protected PointF native_globalToScreenPosition(GlobalPoint point, boolean clipToViewport) {
        PointF screen = toScreen(point);
        if (clipToViewport) {
            screen.set(Math.max(0, Math.min(surface.width, screen.x)), Math.max(0, Math.min(surface.height, screen.y)));
        }
        return screen;
    }

    /**
     * Shows that sublocation of the loaded location, framed. Its building, the sublocations that
     * share its building name, is focused; a sublocation of no building leaves the focused one.
     */
    @Implementation
    protected void native_setSublocationId(int id) {
        JSONObject sublocation = sublocation(id);
        if (sublocation == null || Integer.valueOf(id).equals(sublocationId)) {
            return;
        }
        sublocationId = id;
        List<GlobalPoint> corners = new ArrayList<>();
        for (double[] corner : new double[][] {{0, 0}, {1, 0}, {0, 1}, {1, 1}}) {
            corners.add(Geo.toGlobal(sublocation, new com.obtebex.idl.java.Point(
                    corner[0] * sublocation.optDouble("width"), corner[1] * sublocation.optDouble("height"))));
        }
        moveCamera(enclosing(corners), CameraUpdateReason.APPLICATION);
        sublocationListeners.emit(listener -> listener.onActiveSublocationChanged(id));
        String buildingName = sublocation.optString("buildingName");
        BuildingShadow focused = building == null ? null : Shadow.extract(building);
        if (focused != null && focused.name.equals(buildingName)) {
            focused.activeId = id;
            buildingListeners.emit(listener -> listener.onActiveSublocationChanged(id));
        } else if (!buildingName.isEmpty()) {
            Building newBuilding = Core.binding(BuildingBinding.class, this);
            BuildingShadow shadow = Shadow.extract(newBuilding);
            shadow.name = buildingName;
            shadow.activeId = id;
            building = newBuilding;
            buildingListeners.emit(listener -> listener.onActiveBuildingFocused(newBuilding));
        } else if (building != null) {
            building = null;
            buildingListeners.emit(BuildingListener::onActiveBuildingLeft);
        }
    }

    private <T extends MapObject> T add(Class<? extends T> bindingClass, com.obtebex.idl.java.MapObjectType type) {
        T object = Core.binding(bindingClass, new ShadowMapObjects.Properties((int) Core.nextId(), type, this));
        mapObjects.add(object);
        surface.requestRender();
        return object;
    }

    private boolean remove(Object object) {
        ShadowMapObjects.Properties properties = object == null ? null : Core.peerOf(object);
        if (properties == null || !mapObjects.remove(object)) {
            return false;
        }
        properties.removed = true;
        surface.requestRender();
        return true;
    }

    @Implementation protected IconMapObject native_addIconMapObject() { return add(IconMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.ICON); }
    @Implementation protected CircleMapObject native_addCircleMapObject() { return add(CircleMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.CIRCLE); }
    @Implementation protected PolygonMapObject native_addPolygonMapObject() { return add(PolygonMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.POLYGON); }
    @Implementation protected PolylineMapObject native_addPolylineMapObject() { return add(PolylineMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.POLYLINE); }
    @Implementation protected DottedPolylineMapObject native_addDottedPolylineMapObject() { return add(DottedPolylineMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.DOTTED_POLYLINE); }
    @Implementation protected ModelMapObject native_addModelMapObject() { return add(ModelMapObjectBinding.class, com.obtebex.idl.java.MapObjectType.MODEL); }
    @Implementation protected boolean native_removeIconMapObject(IconMapObject object) { return remove(object); }
    @Implementation protected boolean native_removeCircleMapObject(CircleMapObject object) { return remove(object); }
    @Implementation protected boolean native_removePolygonMapObject(PolygonMapObject object) { return remove(object); }
    @Implementation protected boolean native_removePolylineMapObject(PolylineMapObject object) { return remove(object); }
    @Implementation protected boolean native_removeDottedPolylineMapObject(DottedPolylineMapObject object) { return remove(object); }
    @Implementation protected boolean native_removeModelMapObject(ModelMapObject object) { return remove(object); }

    @Implementation
    protected void native_removeAllMapObjects() {
        for (MapObject object : new ArrayList<>(mapObjects)) {
            remove(object);
        }
    }

    @Implementation
    protected ClusterMapObjectController native_addClusterMapObjectController() {
        ClusterMapObjectController controller = Core.binding(ClusterMapObjectControllerBinding.class, this);
        controllers.add(controller);
        return controller;
    }

    @Implementation
    protected boolean native_removeClusterMapObjectController(ClusterMapObjectController controller) {
        if (controller == null || !controllers.remove(controller)) {
            return false;
        }
        controller.clear();
        return true;
    }

    /** The topmost visible, interactive object on the sublocation under the position, or null. */
    @Implementation
    protected void native_pickMapObjectAt(PointF position) {
        MapObjectPickResult result = null;
        for (int i = mapObjects.size() - 1; i >= 0 && result == null; i--) {
            ShadowMapObjects.Properties properties = Core.peerOf(mapObjects.get(i));
            if (properties.hit(position, pickRadius)) {
                result = Core.binding(MapObjectPickResultBinding.class, new Object[] {toGlobal(position), sublocationId, mapObjects.get(i)});
            }
        }
        MapObjectPickResult picked = result;
        pickListeners.emit(listener -> listener.onMapObjectPickComplete(picked));
    }

    /**
     * The venue or zone of the sublocation under the position that the layer filters let through,
     * as its members, or null. A venue is hit within the pick radius of its point.
     */
    @Implementation
    protected void native_pickMapFeatureAt(PointF position) {
        JSONObject sublocation = sublocation(sublocationId);
        HashMap<String, String> feature = null;
        for (String layer : new String[] {"venues", "zones"}) {
            JSONArray items = sublocation == null ? null : sublocation.optJSONArray(layer);
            for (int i = 0; items != null && i < items.length() && feature == null; i++) {
                JSONObject item = items.optJSONObject(i);
                if (passes(layer, item) && hits(sublocation, item, position)) {
                    feature = new HashMap<>();
                    feature.put("layer", layer);
                    for (Iterator<String> names = item.keys(); names.hasNext(); ) {
                        String name = names.next();
                        feature.put(name, String.valueOf(item.opt(name)));
                    }
                }
            }
        }
        HashMap<String, String> picked = feature;
        pickListeners.emit(listener -> listener.onMapFeaturePickComplete(picked));
    }

    private boolean passes(String layer, JSONObject item) {
        for (MapFilterCondition condition : layerFilters.getOrDefault(layer, List.of())) {
            if (!condition.getValues().contains(String.valueOf(item.opt(condition.getProperty())))) {
                return false;
            }
        }
        return true;
    }

    private boolean hits(JSONObject sublocation, JSONObject item, PointF position) {
        JSONArray polygon = item.optJSONArray("polygon");
        if (polygon == null) {
            PointF point = toScreen(Geo.toGlobal(sublocation, ShadowModel.point(item)));
            return Math.hypot(point.x - position.x, point.y - position.y) <= pickRadius;
        }
        List<PointF> corners = new ArrayList<>();
        for (int i = 0; i < polygon.length(); i++) {
            corners.add(toScreen(Geo.toGlobal(sublocation, ShadowModel.point(polygon.optJSONObject(i)))));
        }
        return ShadowMapObjects.Properties.inside(corners, position);
    }

    /** Conditions on a layer's members; an empty list lifts the layer's filter. */
    @Implementation
    protected void native_applyLayerFilter(String layer, ArrayList<MapFilterCondition> conditions) {
        if (conditions == null || conditions.isEmpty()) {
            layerFilters.remove(layer);
        } else {
            layerFilters.put(layer, new ArrayList<>(conditions));
        }
        surface.requestRender();
    }

    @Implementation
    protected boolean native_selectMapFeature(String featureId) {
        boolean added = !selectedFeatures.contains(featureId) && selectedFeatures.add(featureId);
        surface.requestRender();
        return added;
    }

    @Implementation
    protected boolean native_deselectMapFeature(String featureId) {
        return selectedFeatures.remove(featureId);
    }

    @Implementation
    protected void native_deselectAllMapFeatures() {
        selectedFeatures.clear();
    }

    @Implementation
    protected ArrayList<String> native_getSelectedMapFeatures() {
        return new ArrayList<>(selectedFeatures);
    }

    /** The sublocations of the loaded location that share one building name; its peer is the window. */
    @Implements(BuildingBinding.class)
    public static class BuildingShadow {
        @RealObject
        Object real;
        String name;
        int activeId;

        @Implementation protected boolean isValid() { return ((ShadowLocationWindow) Core.peerOf(real)).building == real; }
        @Implementation protected int native_getActiveSublocationId() { return activeId; }

        @Implementation
        protected ArrayList<Sublocation> native_getSublocations() {
            ArrayList<Sublocation> sublocations = new ArrayList<>();
            JSONObject location = location();
            for (JSONObject sublocation : location == null ? new JSONObject[0] : ShadowLocations.sublocations(location)) {
                if (name.equals(sublocation.optString("buildingName"))) {
                    sublocations.add(Core.object(SublocationBinding.class, sublocation));
                }
            }
            return sublocations;
        }

        /** Shows that sublocation in the window, when it is one of the building's. */
        @Implementation
        protected void native_setActiveSublocationId(int sublocationId) {
            JSONObject sublocation = sublocation(sublocationId);
            if (isValid() && sublocation != null && name.equals(sublocation.optString("buildingName"))) {
                ((ShadowLocationWindow) Core.peerOf(real)).native_setSublocationId(sublocationId);
            }
        }
    }

    @Implements(MapObjectPickResultBinding.class)
    public static class PickResultShadow {
        @RealObject
        Object real;

        private Object[] result() {
            return Core.peerOf(real);
        }

        @Implementation protected GlobalPoint native_getPoint() { return (GlobalPoint) result()[0]; }
        @Implementation protected Integer native_getSublocationId() { return (Integer) result()[1]; }
        @Implementation protected MapObject native_getMapObject() { return (MapObject) result()[2]; }
    }

    /** Its peer is the window. */
    @Implements(UserLocationLayerBinding.class)
    public static class UserLocationLayerShadow {
        @RealObject
        Object real;
        boolean visible;
        PointF anchor;

        @Implementation protected boolean isValid() { return !of(Core.peerOf(real)).destroyed; }
        @Implementation protected void native_setVisible(boolean value) { visible = value; }
        @Implementation protected boolean native_isVisible() { return visible; }
        @Implementation protected void native_setAnchor(PointF point) { anchor = new PointF(point.x, point.y); }
        @Implementation protected void native_resetAnchor() { anchor = null; }
        @Implementation protected boolean native_anchorEnabled() { return anchor != null; }
    }
}
