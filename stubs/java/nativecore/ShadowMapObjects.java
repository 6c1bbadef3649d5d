/*
 * Stand-in for the native core's map objects: each object keeps what its setters give, is drawn
 * nowhere, and is hit by a pick at its place on the window's projection. Icons added to a cluster
 * controller group into clusters by their distance on the screen.
 */
package nativecore;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.CapType;
import com.obtebex.idl.java.ClusterMapObject;
import com.obtebex.idl.java.ClusterMapObjectControllerListener;
import com.obtebex.idl.java.ClusterMapObjectListener;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.JoinType;
import com.obtebex.idl.java.LocationPolygon;
import com.obtebex.idl.java.LocationPolyline;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.Placement;
import com.obtebex.idl.java.TitleStyle;
import com.obtebex.idl.java.internal.CircleMapObjectBinding;
import com.obtebex.idl.java.internal.ClusterMapObjectBinding;
import com.obtebex.idl.java.internal.ClusterMapObjectControllerBinding;
import com.obtebex.idl.java.internal.DottedPolylineMapObjectBinding;
import com.obtebex.idl.java.internal.IconMapObjectBinding;
import com.obtebex.idl.java.internal.ModelMapObjectBinding;
import com.obtebex.idl.java.internal.PolygonMapObjectBinding;
import com.obtebex.idl.java.internal.PolylineMapObjectBinding;
import com.obtebex.image.ImageProvider;
import com.obtebex.model.ModelProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShadowMapObjects {
    private ShadowMapObjects() {}

    /** What a map object's setters gave, the peer of its binding. */
    static final class Properties {
        final int id;
        final MapObjectType type;
        final ShadowLocationWindow window;
        final Map<String, Object> values = new HashMap<>();
        boolean removed;
        byte[] data;
        GlobalPoint point;
        Integer sublocationId;
        List<GlobalPoint> shape;
        Bitmap bitmap;
        byte[] model;

        Properties(int id, MapObjectType type, ShadowLocationWindow window) {
            this.id = id;
            this.type = type;
            this.window = window;
        }

        boolean set(String name, Object value) {
            values.put(name, value);
            return !removed;
        }

        boolean place(GlobalPoint newPoint, Integer newSublocationId) {
            point = newPoint;
            sublocationId = newSublocationId;
            return !removed && newPoint != null;
        }

        boolean shape(List<GlobalPoint> points, Integer newSublocationId) {
            shape = points == null ? null : new ArrayList<>(points);
            sublocationId = newSublocationId;
            return !removed && points != null;
        }

        /** The core asks the provider for the bitmap at once. */
        boolean bitmap(ImageProvider provider) {
            bitmap = provider == null ? null : provider.getImage();
            return !removed && bitmap != null;
        }

        boolean model(ModelProvider provider) {
            model = provider == null ? null : provider.getModel();
            return !removed && model != null;
        }

        private float number(String name, float defaultValue) {
            Object value = values.get(name);
            return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
        }

        /** How far from its place, in pixels, the object reaches: half an icon's or model's size, a circle's radius. */
        private float extent() {
            float[] size = (float[]) values.get("size");
            if (type == MapObjectType.CIRCLE) {
                return number("radius", 0) * window.zoom();
            }
            if (size != null) {
                return Math.max(size[0], size[1]) / 2;
            }
            return bitmap == null ? 0 : Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        }

        boolean hit(PointF position, float pickRadius) {
            if (removed || Boolean.FALSE.equals(values.get("visible")) || Boolean.FALSE.equals(values.get("interactive"))
                    || (sublocationId != null && !sublocationId.equals(window.sublocationId()))) {
                return false;
            }
            if (point != null) {
                PointF at = window.toScreen(point);
                return Math.hypot(at.x - position.x, at.y - position.y) <= pickRadius + extent();
            }
            List<PointF> corners = new ArrayList<>();
            for (GlobalPoint corner : shape == null ? List.<GlobalPoint>of() : shape) {
                corners.add(window.toScreen(corner));
            }
            if (type == MapObjectType.POLYGON) {
                return inside(corners, position);
            }
            float reach = pickRadius + number("width", 0) / 2;
            for (int i = 1; i < corners.size(); i++) {
                if (distance(corners.get(i - 1), corners.get(i), position) <= reach) {
                    return true;
                }
            }
            return false;
        }

        static boolean inside(List<PointF> corners, PointF p) {
            boolean inside = false;
            for (int i = 0, j = corners.size() - 1; i < corners.size(); j = i++) {
                PointF a = corners.get(i), b = corners.get(j);
                if ((a.y > p.y) != (b.y > p.y) && p.x < a.x + (p.y - a.y) * (b.x - a.x) / (b.y - a.y)) {
                    inside = !inside;
                }
            }
            return inside;
        }

        private static double distance(PointF a, PointF b, PointF p) {
            double dx = b.x - a.x, dy = b.y - a.y, length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / length));
            return Math.hypot(a.x + t * dx - p.x, a.y + t * dy - p.y);
        }
    }

    abstract static class Part {
        @RealObject
        Object real;

        Properties p() {
            return Core.peerOf(real);
        }
    }

    @Implements(IconMapObjectBinding.class)
    public static class IconShadow extends Part {
        @Implementation protected boolean native_setPosition(GlobalPoint point, Integer sublocationId) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setBitmap(ImageProvider provider) { return p().bitmap(provider); }
        @Implementation protected boolean native_setSize(float width, float height) { return p().set("size", new float[] {width, height}); }
        @Implementation protected boolean native_setCollisionEnabled(boolean value) { return p().set("collisionEnabled", value); }
        @Implementation protected boolean native_setAngle(float value) { return p().set("angle", value); }
        @Implementation protected boolean native_setAngleAnimated(float angle, float duration, AnimationType type) { return p().set("angle", angle); }
        @Implementation protected boolean native_setBuffer(float width, float height) { return p().set("buffer", new float[] {width, height}); }
        @Implementation protected boolean native_setOffset(float width, float height) { return p().set("offset", new float[] {width, height}); }
        @Implementation protected boolean native_setPriority(float value) { return p().set("priority", value); }
        @Implementation protected boolean native_setFlat(boolean value) { return p().set("flat", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    @Implements(CircleMapObjectBinding.class)
    public static class CircleShadow extends Part {
        @Implementation protected boolean native_setPosition(GlobalPoint point, Integer sublocationId) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setColor(int value) { return p().set("color", value); }
        @Implementation protected boolean native_setRadius(float value) { return p().set("radius", value); }
        @Implementation protected boolean native_setCollisionEnabled(boolean value) { return p().set("collisionEnabled", value); }
        @Implementation protected boolean native_setBuffer(float width, float height) { return p().set("buffer", new float[] {width, height}); }
        @Implementation protected boolean native_setOffset(float width, float height) { return p().set("offset", new float[] {width, height}); }
        @Implementation protected boolean native_setPriority(float value) { return p().set("priority", value); }
        @Implementation protected boolean native_setOutlineColor(int value) { return p().set("outlineColor", value); }
        @Implementation protected boolean native_setOutlineRadius(float value) { return p().set("outlineRadius", value); }
        @Implementation protected boolean native_setOutlineAlpha(float value) { return p().set("outlineAlpha", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    @Implements(PolygonMapObjectBinding.class)
    public static class PolygonShadow extends Part {
        @Implementation protected boolean native_setPolygon(LocationPolygon polygon) { return p().shape(polygon == null ? null : polygon.getPoints(), polygon == null ? null : polygon.getSublocationId()); }
        @Implementation protected boolean native_setColor(int value) { return p().set("color", value); }
        @Implementation protected boolean native_setOrder(int value) { return p().set("order", value); }
        @Implementation protected boolean native_setOutlineColor(int value) { return p().set("outlineColor", value); }
        @Implementation protected boolean native_setOutlineWidth(float value) { return p().set("outlineWidth", value); }
        @Implementation protected boolean native_setOutlineAlpha(float value) { return p().set("outlineAlpha", value); }
        @Implementation protected boolean native_setOutlineOrder(int value) { return p().set("outlineOrder", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    @Implements(PolylineMapObjectBinding.class)
    public static class PolylineShadow extends Part {
        @Implementation protected boolean native_setPolyLine(LocationPolyline polyline) { return p().shape(polyline == null ? null : polyline.getPoints(), polyline == null ? null : polyline.getSublocationId()); }
        @Implementation protected boolean native_setWidth(float value) { return p().set("width", value); }
        @Implementation protected boolean native_setColor(int value) { return p().set("color", value); }
        @Implementation protected boolean native_setOrder(int value) { return p().set("order", value); }
        @Implementation protected boolean native_setCapType(CapType value) { return p().set("capType", value); }
        @Implementation protected boolean native_setJoinType(JoinType value) { return p().set("joinType", value); }
        @Implementation protected boolean native_setMiterLimit(float value) { return p().set("miterLimit", value); }
        @Implementation protected boolean native_setOutlineColor(int value) { return p().set("outlineColor", value); }
        @Implementation protected boolean native_setOutlineWidth(float value) { return p().set("outlineWidth", value); }
        @Implementation protected boolean native_setOutlineAlpha(float value) { return p().set("outlineAlpha", value); }
        @Implementation protected boolean native_setOutlineCapType(CapType value) { return p().set("outlineCapType", value); }
        @Implementation protected boolean native_setOutlineJoinType(JoinType value) { return p().set("outlineJoinType", value); }
        @Implementation protected boolean native_setOutlineMiterLimit(float value) { return p().set("outlineMiterLimit", value); }
        @Implementation protected boolean native_setOutlineOrder(int value) { return p().set("outlineOrder", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    @Implements(DottedPolylineMapObjectBinding.class)
    public static class DottedPolylineShadow extends Part {
        @Implementation protected boolean native_setPolyLine(LocationPolyline polyline) { return p().shape(polyline == null ? null : polyline.getPoints(), polyline == null ? null : polyline.getSublocationId()); }
        @Implementation protected boolean native_setColor(int value) { return p().set("color", value); }
        @Implementation protected boolean native_setSize(float width, float height) { return p().set("size", new float[] {width, height}); }
        @Implementation protected boolean native_setCollisionEnabled(boolean value) { return p().set("collisionEnabled", value); }
        @Implementation protected boolean native_setPlacement(Placement value) { return p().set("placement", value); }
        @Implementation protected boolean native_setPlacementMinRatio(float value) { return p().set("placementMinRatio", value); }
        @Implementation protected boolean native_setPlacementSpacing(float value) { return p().set("placementSpacing", value); }
        @Implementation protected boolean native_setRepeatDistance(float value) { return p().set("repeatDistance", value); }
        @Implementation protected boolean native_setRepeatGroup(int value) { return p().set("repeatGroup", value); }
        @Implementation protected boolean native_setPriority(float value) { return p().set("priority", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    @Implements(ModelMapObjectBinding.class)
    public static class ModelShadow extends Part {
        @Implementation protected boolean native_setPosition(GlobalPoint point, Integer sublocationId) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setPositionAnimated(GlobalPoint point, Integer sublocationId, float duration, AnimationType type) { return p().place(point, sublocationId); }
        @Implementation protected boolean native_setModel(ModelProvider provider) { return p().model(provider); }
        @Implementation protected boolean native_setSize(float width, float height) { return p().set("size", new float[] {width, height}); }
        @Implementation protected boolean native_setCollisionEnabled(boolean value) { return p().set("collisionEnabled", value); }
        @Implementation protected boolean native_setAngle(float value) { return p().set("angle", value); }
        @Implementation protected boolean native_setAngleAnimated(float angle, float duration, AnimationType type) { return p().set("angle", angle); }
        @Implementation protected boolean native_setBuffer(float width, float height) { return p().set("buffer", new float[] {width, height}); }
        @Implementation protected boolean native_setPriority(float value) { return p().set("priority", value); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    /** A group of a controller's icons; its place is their mean. */
    @Implements(ClusterMapObjectBinding.class)
    public static class ClusterShadow extends Part {
        final List<IconMapObject> icons = new ArrayList<>();
        final Core.Listeners<ClusterMapObjectListener> listeners = new Core.Listeners<>();

        void setIcons(List<IconMapObject> members) {
            icons.clear();
            icons.addAll(members);
            double latitude = 0, longitude = 0;
            for (IconMapObject icon : members) {
                Properties properties = Core.peerOf(icon);
                latitude += properties.point.getLatitude() / members.size();
                longitude += properties.point.getLongitude() / members.size();
            }
            p().place(new GlobalPoint(latitude, longitude), ((Properties) Core.peerOf(members.get(0))).sublocationId);
        }

        @Implementation protected boolean native_setBitmap(ImageProvider provider) { return p().bitmap(provider); }
        @Implementation protected void native_addListener(ClusterMapObjectListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeListener(ClusterMapObjectListener listener) { listeners.remove(listener); }
        @Implementation protected GlobalPoint native_getPoint() { return p().point; }
        @Implementation protected Integer native_getSublocationId() { return p().sublocationId; }
        @Implementation protected int native_getCount() { return icons.size(); }
        @Implementation protected ArrayList<IconMapObject> native_getIconMapObjects() { return new ArrayList<>(icons); }
        @Implementation protected int native_getId() { return p().id; }
        @Implementation protected MapObjectType native_getType() { return p().type; }
        @Implementation protected byte[] native_getData() { return p().data; }
        @Implementation protected boolean native_setVisible(boolean visible) { return p().set("visible", visible); }
        @Implementation protected boolean native_setInteractive(boolean interactive) { return p().set("interactive", interactive); }
        @Implementation protected void native_setData(byte[] data) { p().data = data == null ? null : data.clone(); }
        @Implementation protected boolean native_setTitle(String title) { return p().set("title", title); }
        @Implementation protected boolean native_setTitleWithStyle(String title, TitleStyle style) { return p().set("title", title) && p().set("titleStyle", style); }
        @Implementation protected boolean native_setAlpha(float alpha) { return p().set("alpha", alpha); }
        @Implementation protected boolean isValid() { return !p().removed; }
    }

    /**
     * Groups its icons, those shown on the window's sublocation, greedily: an icon joins the first
     * group whose first icon lies within the radius on the screen. Groups of two or more are
     * clusters; a cluster whose first icon leads a group again is kept.
     */
    @Implements(ClusterMapObjectControllerBinding.class)
    public static class ControllerShadow {
        @RealObject
        Object real;
        private final List<IconMapObject> icons = new ArrayList<>();
        private final List<ClusterMapObject> clusters = new ArrayList<>();
        private final Core.Listeners<ClusterMapObjectControllerListener> listeners = new Core.Listeners<>();
        private boolean enabled = true, interactive = true;
        private float radius = 60;
        private float[] clusterSize;

        static ControllerShadow of(Object controller) {
            return Shadow.extract(controller);
        }

        private ShadowLocationWindow window() {
            return Core.peerOf(real);
        }

        void recluster() {
            List<List<IconMapObject>> groups = new ArrayList<>();
            for (IconMapObject icon : enabled ? icons : List.<IconMapObject>of()) {
                Properties properties = Core.peerOf(icon);
                if (properties.point == null || properties.removed
                        || (properties.sublocationId != null && !properties.sublocationId.equals(window().sublocationId()))) {
                    continue;
                }
                PointF at = window().toScreen(properties.point);
                List<IconMapObject> joined = null;
                for (List<IconMapObject> group : groups) {
                    PointF first = window().toScreen(((Properties) Core.peerOf(group.get(0))).point);
                    if (joined == null && Math.hypot(first.x - at.x, first.y - at.y) <= radius) {
                        joined = group;
                    }
                }
                if (joined == null) {
                    groups.add(joined = new ArrayList<>());
                }
                joined.add(icon);
            }
            List<ClusterMapObject> kept = new ArrayList<>();
            for (List<IconMapObject> group : groups) {
                if (group.size() < 2) {
                    continue;
                }
                ClusterMapObject cluster = null;
                for (ClusterMapObject old : clusters) {
                    if (((ClusterShadow) Shadow.extract(old)).icons.get(0) == group.get(0)) {
                        cluster = old;
                    }
                }
                if (cluster == null) {
                    ClusterMapObject created = cluster = Core.binding(ClusterMapObjectBinding.class,
                            new Properties((int) Core.nextId(), MapObjectType.CLUSTER_MAP_OBJECT, window()));
                    p(created).set("interactive", interactive);
                    p(created).set("size", clusterSize);
                    window().mapObjects.add(created);
                    listeners.emit(listener -> listener.onClusterCreated((ClusterMapObjectControllerBinding) real, created));
                } else if (!((ClusterShadow) Shadow.extract(cluster)).icons.equals(group)) {
                    ClusterMapObject changed = cluster;
                    ((ClusterShadow) Shadow.extract(changed)).listeners.emit(listener -> listener.onClusterChanged(changed));
                }
                ((ClusterShadow) Shadow.extract(cluster)).setIcons(group);
                kept.add(cluster);
            }
            for (int i = clusters.size() - 1; i >= 0; i--) {
                if (!kept.contains(clusters.get(i))) {
                    int index = i;
                    p(clusters.get(i)).removed = true;
                    window().mapObjects.remove(clusters.get(i));
                    listeners.emit(listener -> listener.onClusterDestroyed((ClusterMapObjectControllerBinding) real, index));
                }
            }
            clusters.clear();
            clusters.addAll(kept);
        }

        private static Properties p(Object object) {
            return Core.peerOf(object);
        }

        @Implementation protected boolean isValid() { return window().controllers.contains(real); }
        @Implementation protected boolean native_isEnabled() { return enabled; }
        @Implementation protected float native_getRadius() { return radius; }
        @Implementation protected void native_addListener(ClusterMapObjectControllerListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeListener(ClusterMapObjectControllerListener listener) { listeners.remove(listener); }
        @Implementation protected ArrayList<ClusterMapObject> native_getClusters() { return new ArrayList<>(clusters); }

        @Implementation
        protected boolean native_addIconMapObject(IconMapObject icon) {
            if (icon == null || icons.contains(icon) || p(icon).removed) {
                return false;
            }
            icons.add(icon);
            recluster();
            return true;
        }

        @Implementation
        protected boolean native_removeIconMapObject(IconMapObject icon) {
            boolean removed = icons.remove(icon);
            recluster();
            return removed;
        }

        @Implementation
        protected void native_clear() {
            icons.clear();
            recluster();
        }

        @Implementation
        protected void native_setEnabled(boolean value) {
            enabled = value;
            recluster();
        }

        @Implementation
        protected void native_setRadius(float value) {
            radius = value;
            recluster();
        }

        /** The size of each cluster, which picking takes as it takes an icon's. */
        @Implementation
        protected boolean native_setClusterSize(float width, float height) {
            clusterSize = new float[] {width, height};
            for (ClusterMapObject cluster : clusters) {
                p(cluster).set("size", clusterSize);
            }
            return true;
        }

        @Implementation
        protected boolean native_setInteractive(boolean value) {
            interactive = value;
            for (ClusterMapObject cluster : clusters) {
                p(cluster).set("interactive", value);
            }
            return true;
        }
    }
}
