/*
 * Stand-in for the native core's routing and zones. Graphs are not routed: a route is the straight
 * line from its start to its end on one sublocation, and a point on another sublocation or
 * location has none. Zones are entered and left as positions cross their polygons.
 */
package nativecore;

import com.obtebex.idl.java.AsyncRouteListener;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Position;
import com.obtebex.idl.java.RouteEvent;
import com.obtebex.idl.java.RouteEventType;
import com.obtebex.idl.java.RouteListener;
import com.obtebex.idl.java.RouteNode;
import com.obtebex.idl.java.RouteOptions;
import com.obtebex.idl.java.RoutePath;
import com.obtebex.idl.java.RouteSession;
import com.obtebex.idl.java.RouteStatus;
import com.obtebex.idl.java.Segment;
import com.obtebex.idl.java.TargetReachedEvent;
import com.obtebex.idl.java.Zone;
import com.obtebex.idl.java.ZoneEvent;
import com.obtebex.idl.java.ZoneEventType;
import com.obtebex.idl.java.ZoneListener;
import com.obtebex.idl.java.internal.AsyncRouteManagerBinding;
import com.obtebex.idl.java.internal.RouteManagerBinding;
import com.obtebex.idl.java.internal.RoutePathBinding;
import com.obtebex.idl.java.internal.RouteSessionBinding;
import com.obtebex.idl.java.internal.ZoneBinding;
import com.obtebex.idl.java.internal.ZoneManagerBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShadowRouting {
    private ShadowRouting() {}

    /** Hands a new position of that navigation manager to its zone and route managers and sessions. */
    static void positionChanged(Object navigationManager, Position position) {
        for (ZoneManagerBinding zones : Core.all(ZoneManagerBinding.class)) {
            if (Core.peerOf(zones) == navigationManager) {
                ((Zones) Shadow.extract(zones)).positionChanged(position);
            }
        }
        for (RouteManagerBinding routes : Core.all(RouteManagerBinding.class)) {
            if (((List<?>) Core.peerOf(routes)).get(1) == navigationManager) {
                ((Routes) Shadow.extract(routes)).positionChanged(position);
            }
        }
        for (AsyncRouteManagerBinding manager : Core.all(AsyncRouteManagerBinding.class)) {
            if (((List<?>) Core.peerOf(manager)).get(1) == navigationManager) {
                for (RouteSession session : ((AsyncRoutes) Shadow.extract(manager)).sessions) {
                    ((Session) Shadow.extract(session)).positionChanged(position);
                }
            }
        }
        ShadowMqtt.positionChanged(navigationManager, position);
    }

    /** The straight path between two points of one sublocation of the loaded location, or null. */
    static RoutePath path(Object locationManager, LocationPoint from, LocationPoint to) {
        JSONObject location = ShadowLocations.Manager.of(locationManager).location;
        if (location == null || from == null || to == null || from.getLocationId() != location.optInt("id")
                || to.getLocationId() != from.getLocationId() || to.getSublocationId() != from.getSublocationId()
                || ShadowModel.find(location.optJSONArray("sublocations"), "id", from.getSublocationId()) == null) {
            return null;
        }
        float length = ShadowGeometryUtils.distanceBetweenPoints(from.getPoint(), to.getPoint());
        ArrayList<RouteEvent> reached = new ArrayList<>(List.of(new RouteEvent(RouteEventType.TARGET_REACHED_EVENT, null, new TargetReachedEvent(0, to))));
        // Weight is set equal to length here, so native_getWeight and native_getLength agree on
        // these paths and on their heads and tails.
        return Core.binding(RoutePathBinding.class, new ArrayList<>(List.of(
                new RouteNode(from, 0, 0, new ArrayList<>()), new RouteNode(to, length, length, reached))));
    }

    /** The peer is the path's nodes; a node's weight and distance run from the path's start. */
    @Implements(RoutePathBinding.class)
    public static class Path {
        @RealObject
        Object real;

        private List<RouteNode> nodes() {
            return Core.peerOf(real);
        }

        /** The node at that distance along the path, between the nodes around it. */
        private RouteNode at(float distance) {
            List<RouteNode> nodes = nodes();
            for (int i = 1; i < nodes.size(); i++) {
                RouteNode a = nodes.get(i - 1), b = nodes.get(i);
                if (distance <= b.getDistance()) {
                    double ratio = b.getDistance() == a.getDistance() ? 0 : (distance - a.getDistance()) / (b.getDistance() - a.getDistance());
                    Point point = ShadowGeometryUtils.getRatioPoint(new Segment(a.getPoint().getPoint(), b.getPoint().getPoint()), ratio);
                    LocationPoint p = new LocationPoint(point, b.getPoint().getLocationId(), b.getPoint().getSublocationId());
                    return new RouteNode(p, (float) (a.getWeight() + ratio * (b.getWeight() - a.getWeight())), distance, new ArrayList<>());
                }
            }
            return nodes.get(nodes.size() - 1);
        }

        /** The path's first metres, up to that distance. */
        @Implementation
        protected RoutePath native_head(float advance) {
            float length = native_getLength();
            if (nodes().isEmpty() || advance >= length) {
                return Core.binding(RoutePathBinding.class, new ArrayList<>(nodes()));
            }
            ArrayList<RouteNode> head = new ArrayList<>();
            for (RouteNode node : nodes()) {
                if (node.getDistance() < advance) {
                    head.add(node);
                }
            }
            head.add(at(Math.max(0, advance)));
            return Core.binding(RoutePathBinding.class, head);
        }

        /** The rest of the path from that distance, its distances and weights counted from there. */
        @Implementation
        protected RoutePath native_tail(float advance) {
            ArrayList<RouteNode> tail = new ArrayList<>();
            if (!nodes().isEmpty()) {
                RouteNode start = at(Math.max(0, Math.min(advance, native_getLength())));
                tail.add(new RouteNode(start.getPoint(), 0, 0, start.getEvents()));
                for (RouteNode node : nodes()) {
                    if (node.getDistance() > start.getDistance()) {
                        tail.add(new RouteNode(node.getPoint(), node.getWeight() - start.getWeight(), node.getDistance() - start.getDistance(), node.getEvents()));
                    }
                }
            }
            return Core.binding(RoutePathBinding.class, tail);
        }

        @Implementation protected ArrayList<RouteNode> native_nodes() { return new ArrayList<>(nodes()); }
        @Implementation protected float native_getLength() { return nodes().isEmpty() ? 0 : nodes().get(nodes().size() - 1).getDistance(); }
        @Implementation protected float native_getWeight() { return nodes().isEmpty() ? 0 : nodes().get(nodes().size() - 1).getWeight(); }
    }

    /** Its peer is the list of its location and navigation managers. */
    @Implements(RouteManagerBinding.class)
    public static class Routes {
        @RealObject
        Object real;
        private final Core.Listeners<RouteListener> listeners = new Core.Listeners<>();
        private final List<LocationPoint> targets = new ArrayList<>();
        private String tag;

        private Object locationManager() {
            return ((List<?>) Core.peerOf(real)).get(0);
        }

        /** The paths from the position to each target that a path leads to. */
        void positionChanged(Position position) {
            if (!targets.isEmpty()) {
                ArrayList<RoutePath> paths = native_makeRoutes(position.getLocationPoint(), new ArrayList<>(targets));
                listeners.emit(listener -> listener.onPathsUpdated(paths));
            }
        }

        @Implementation protected RoutePath native_makeRoute(LocationPoint from, LocationPoint to) { return path(locationManager(), from, to); }
        @Implementation protected void native_setTarget(LocationPoint target) { targets.clear(); targets.add(target); }
        @Implementation protected void native_addTarget(LocationPoint target) { targets.add(target); }
        @Implementation protected void native_cancelTarget() { if (!targets.isEmpty()) targets.remove(0); }
        @Implementation protected void native_clearTargets() { targets.clear(); }
        @Implementation protected void native_addRouteListener(RouteListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeRouteListener(RouteListener listener) { listeners.remove(listener); }

        @Implementation
        protected ArrayList<RoutePath> native_makeRoutes(LocationPoint from, ArrayList<LocationPoint> to) {
            ArrayList<RoutePath> paths = new ArrayList<>();
            for (LocationPoint target : to) {
                RoutePath path = path(locationManager(), from, target);
                if (path != null) {
                    paths.add(path);
                }
            }
            return paths;
        }

        @Implementation
        protected ArrayList<String> native_getGraphTags() {
            return ShadowModel.graphTags(ShadowLocations.Manager.of(locationManager()).location);
        }

        /** The tag set, while the location has it; else the location's first tag. */
        @Implementation
        protected String native_getGraphTag() {
            ArrayList<String> tags = native_getGraphTags();
            return tags.contains(tag) ? tag : tags.isEmpty() ? "" : tags.get(0);
        }

        /**
         * In this stub the tag only changes what native_getGraphTag returns; path never reads it.
         */
        @Implementation
        protected void native_setGraphTag(String graphTag) {
            tag = graphTag;
        }
    }

    @Implements(AsyncRouteManagerBinding.class)
    public static class AsyncRoutes {
        @RealObject
        Object real;
        final List<RouteSession> sessions = new ArrayList<>();

        @Implementation
        protected RouteSession native_createRouteSession(LocationPoint wayPoint, RouteOptions routeOptions) {
            return native_createRouteSessionWithTag(wayPoint, routeOptions, null);
        }

        /** A session to the point; it routes at once from the current position, if there is one. */
        @Implementation
        protected RouteSession native_createRouteSessionWithTag(LocationPoint wayPoint, RouteOptions routeOptions, String tag) {
            List<?> managers = Core.peerOf(real);
            RouteSession session = Core.binding(RouteSessionBinding.class, new Object[] {managers.get(0), wayPoint, routeOptions, tag});
            sessions.add(session);
            Position position = ShadowNavigation.Navigation.of(managers.get(1)).position;
            Core.post(() -> ((Session) Shadow.extract(session)).positionChanged(position));
            return session;
        }

        @Implementation
        protected void native_cancelRouteSession(RouteSession routeSession) {
            sessions.remove(routeSession);
        }
    }

    /**
     * Its peer is its location manager, target, options and graph tag. The first position with a
     * path gives a new route; later ones advance along it, or, farther from it than the options
     * allow, miss the projection and route anew.
     */
    @Implements(RouteSessionBinding.class)
    public static class Session {
        @RealObject
        Object real;
        private final Core.Listeners<AsyncRouteListener> listeners = new Core.Listeners<>();
        private RoutePath route;

        private Object[] peer() {
            return Core.peerOf(real);
        }

        private void changed(RouteStatus status, RoutePath path) {
            listeners.emit(listener -> listener.onRouteChanged(status, path));
        }

        void positionChanged(Position position) {
            Object[] peer = peer();
            LocationPoint target = (LocationPoint) peer[1];
            ArrayList<String> tags = ShadowModel.graphTags(ShadowLocations.Manager.of(peer[0]).location);
            if (!isValid()) {
                return;
            } else if (peer[3] != null ? !tags.contains((String) peer[3]) : tags.isEmpty()) {
                changed(RouteStatus.MISSING_GRAPH, null);
            } else if (position == null || position.getLocationPoint() == null) {
                changed(RouteStatus.MISSING_POSITION, null);
            } else if (route != null && !projected(position.getLocationPoint(), ((RouteOptions) peer[2]).getMaxProjectionDistance())) {
                route = null;
                changed(RouteStatus.MISSING_PROJECTION, null);
                positionChanged(position);
            } else if (route == null) {
                route = path(peer[0], position.getLocationPoint(), target);
                changed(route == null ? RouteStatus.MISSING_ROUTE : RouteStatus.NEW_ROUTE, route);
            }
        }

        /** Advances along the route when the point lies near enough to it. */
        private boolean projected(LocationPoint point, float maxDistance) {
            List<RouteNode> nodes = route.nodes();
            Segment segment = new Segment(nodes.get(0).getPoint().getPoint(), nodes.get(nodes.size() - 1).getPoint().getPoint());
            if (point.getSublocationId() != nodes.get(0).getPoint().getSublocationId()
                    || ShadowGeometryUtils.segmentPointDistance(segment, point.getPoint()) > maxDistance) {
                return false;
            }
            double ratio = Math.max(0, Math.min(1, ShadowGeometryUtils.getProjectionRatio(segment, point.getPoint())));
            LocationPoint last = new LocationPoint(ShadowGeometryUtils.getRatioPoint(segment, ratio), point.getLocationId(), point.getSublocationId());
            listeners.emit(listener -> listener.onRouteAdvanced((float) ratio, last));
            return true;
        }

        @Implementation
        protected boolean isValid() {
            for (AsyncRouteManagerBinding manager : Core.all(AsyncRouteManagerBinding.class)) {
                if (((AsyncRoutes) Shadow.extract(manager)).sessions.contains(real)) {
                    return true;
                }
            }
            return false;
        }

        @Implementation protected void native_addRouteListener(AsyncRouteListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeRouteListener(AsyncRouteListener listener) { listeners.remove(listener); }
    }

    /** Its peer is its navigation manager; it knows which zones the last position was in. */
    @Implements(ZoneManagerBinding.class)
    public static class Zones {
        @RealObject
        Object real;
        private final Core.Listeners<ZoneListener> listeners = new Core.Listeners<>();
        private Set<JSONObject> inside = new HashSet<>();

        void positionChanged(Position position) {
            Set<JSONObject> now = new HashSet<>();
            LocationPoint at = position.getLocationPoint();
            JSONObject sublocation = at == null ? null : ShadowLocationWindow.sublocation(at.getSublocationId());
            JSONArray zones = sublocation == null ? null : sublocation.optJSONArray("zones");
            for (int i = 0; zones != null && i < zones.length(); i++) {
                Zone zone = Core.object(ZoneBinding.class, zones.optJSONObject(i));
                if (ShadowGeometryUtils.polygonContainsPoint(zone.getPolygon(), at.getPoint())) {
                    now.add(zones.optJSONObject(i));
                }
            }
            for (JSONObject zone : inside) {
                if (!now.contains(zone)) {
                    emit(ZoneEventType.EXIT, zone);
                }
            }
            for (JSONObject zone : now) {
                if (!inside.contains(zone)) {
                    emit(ZoneEventType.ENTER, zone);
                }
            }
            inside = now;
        }

        private void emit(ZoneEventType type, JSONObject zone) {
            ZoneEvent event = new ZoneEvent(type, Core.object(ZoneBinding.class, zone));
            listeners.emit(listener -> listener.onZoneEvent(event));
        }

        @Implementation protected void native_addZoneListener(ZoneListener listener) { listeners.add(listener); }
        @Implementation protected void native_removeZoneListener(ZoneListener listener) { listeners.remove(listener); }
    }
}
