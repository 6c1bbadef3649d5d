/*
 * Drives the SDK's routing, zone and notification managers end to end under Robolectric and checks
 * the exact results and event sequences they produce. Each test starts a fresh SDK on a copied
 * server with location 1 loaded. It then either asks the route manager directly or feeds positions
 * through walkTo, which turns floor-local coordinates into global measurements and runs the main
 * looper so that listeners fire before the next step. Listeners append short strings to the shared
 * events list, and each test compares the whole list at the end, so both the content and the order
 * of callbacks are checked.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtebex.idl.java.AsyncRouteListener;
import com.obtebex.idl.java.AsyncRouteManager;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.Notification;
import com.obtebex.idl.java.NotificationListener;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.RouteEventType;
import com.obtebex.idl.java.RouteListener;
import com.obtebex.idl.java.RouteManager;
import com.obtebex.idl.java.RouteNode;
import com.obtebex.idl.java.RouteOptions;
import com.obtebex.idl.java.RoutePath;
import com.obtebex.idl.java.RouteSession;
import com.obtebex.idl.java.RouteStatus;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.ZoneEvent;
import com.obtebex.idl.java.ZoneListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 22, 23 and 24: routing, zones and notifications, fed by positions. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    private ObtebexSdk sdk;
    private LocationManager locationManager;
    private NavigationManager navigationManager;
    private Sublocation floor;
    /**
     * Callback records in arrival order; JUnit builds a new test object for every method, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        sdk = TestSdk.startWithServer();
        locationManager = sdk.getLocationManager();
        floor = TestSdk.loadLocation(locationManager).getSublocationById(11);
        // This is the navigation manager that walkTo feeds, requested once the location has
        // loaded.
        navigationManager = sdk.getNavigationManager(locationManager);
    }

    /**
     * The middle constructor argument is 1 here, the id that start loads; the coordinates are
     * local to the given sublocation.
     */
    private static LocationPoint at(int sublocationId, double x, double y) {
        return new LocationPoint(new Point(x, y), 1, sublocationId);
    }

    private void walkTo(double x, double y) {
        // Measurements take global coordinates, so the floor's localToGlobal converts first; the
        // idle makes the resulting route, zone or path callbacks run now rather than during a
        // later call.
        navigationManager.addLocationMeasurement(floor.localToGlobal(at(11, x, y)), 1, "test");
        TestSdk.idle();
    }

    private static String point(RouteNode node) {
        Point point = node.getPoint().getPoint();
        // Rounding to whole units keeps the assertions free of floating-point noise: 22.0000001
        // still prints as 22.
        return Math.round(point.getX()) + "," + Math.round(point.getY());
    }

    @Test
    public void routeRunsStraightBetweenPointsOfOneSublocation() {
        RouteManager routes = sdk.getRouteManager(locationManager, navigationManager);
        RoutePath path = routes.makeRoute(at(11, 10, 10), at(11, 40, 50));

        // From (10,10) to (40,50) the legs are 30 and 40, so the straight path is 50 long, and its
        // weight equals its length here.
        assertEquals(50, path.getLength(), 1e-4);
        assertEquals(50, path.getWeight(), 1e-4);
        RouteNode end = path.nodes().get(path.nodes().size() - 1);
        assertEquals(RouteEventType.TARGET_REACHED_EVENT, end.getEvents().get(0).getType());
        assertEquals("40,50", point(end));
        // A target on sublocation 12 cannot be reached from 11, so null comes back rather than an
        // empty path.
        assertNull(routes.makeRoute(at(11, 10, 10), at(12, 40, 40)));
        // Points carrying 2 where at passes 1 get no route either.
        assertNull(routes.makeRoute(new LocationPoint(new Point(1, 1), 2, 11), new LocationPoint(new Point(5, 5), 2, 11)));
        // makeRoutes drops unreachable targets instead of failing: of the two targets, only the
        // one on sublocation 11 yields a path.
        assertEquals(1, routes.makeRoutes(at(11, 10, 10), new ArrayList<>(List.of(at(11, 20, 10), at(13, 20, 10)))).size());

        assertEquals(List.of("main", "accessible"), routes.getGraphTags());
        assertEquals("main", routes.getGraphTag());
        routes.setGraphTag("accessible");
        assertEquals("accessible", routes.getGraphTag());
        // An unknown tag is not kept, and the manager falls back to main.
        routes.setGraphTag("stairs");
        assertEquals("main", routes.getGraphTag());
    }

    @Test
    public void headAndTailCutThePathAtADistance() {
        RoutePath path = sdk.getRouteManager(locationManager, navigationManager).makeRoute(at(11, 10, 10), at(11, 40, 50));

        // Cutting at 20 of 50 is 0.4 of the way: (10 + 0.4·30, 10 + 0.4·40) = (22,26), where head
        // ends and tail starts.
        RoutePath head = path.head(20);
        assertEquals(20, head.getLength(), 1e-4);
        assertEquals("22,26", point(head.nodes().get(head.nodes().size() - 1)));
        RoutePath tail = path.tail(20);
        assertEquals(30, tail.getLength(), 1e-4);
        assertEquals("22,26", point(tail.nodes().get(0)));
        // The target event stays on the last node, which in the tail is at index 1, right after
        // the cut point.
        assertEquals(RouteEventType.TARGET_REACHED_EVENT, tail.nodes().get(1).getEvents().get(0).getType());
        // Distances are clamped to the path: head(0) and tail beyond the length are empty, head
        // beyond the length and tail of a negative distance give the whole 50, and tail(80) still
        // keeps a single node.
        assertEquals(0, path.head(0).getLength(), 0);
        assertEquals(50, path.head(80).getLength(), 1e-4);
        assertEquals(50, path.tail(-5).getLength(), 1e-4);
        assertEquals(0, path.tail(80).getLength(), 0);
        assertEquals(1, path.tail(80).nodes().size());
    }

    @Test
    public void eachPositionGivesThePathsToTheTargets() {
        RouteManager routes = sdk.getRouteManager(locationManager, navigationManager);
        routes.addRouteListener(new RouteListener() {
            @Override
            public void onPathsUpdated(ArrayList<RoutePath> paths) {
                // Records the count of paths and, when there is at least one, the first path's
                // length rounded.
                events.add(paths.size() + (paths.isEmpty() ? "" : " " + Math.round(paths.get(0).getLength())));
            }
        });
        // There are two targets, but the one on sublocation 12 is unreachable, so the first
        // position reports one path of 50 from (10,10).
        routes.setTarget(at(11, 40, 50));
        routes.addTarget(at(12, 40, 40));
        walkTo(10, 10);
        routes.cancelTarget();
        walkTo(10, 20);
        routes.clearTargets();
        walkTo(10, 30);

        // After cancelTarget only an empty update follows; had the sublocation 11 target remained,
        // (10,20) would have given a path of about 42. After clearTargets, nothing more arrives.
        assertEquals(List.of("1 50", "0"), events);
    }

    @Test
    public void routeSessionFollowsThePositionUntilCancelled() {
        AsyncRouteManager manager = sdk.getAsyncRouteManager(locationManager, navigationManager);
        AsyncRouteListener listener = new AsyncRouteListener() {
            @Override
            public void onRouteChanged(RouteStatus status, RoutePath path) {
                // Status name, plus the rounded path length when a path comes with it.
                events.add(status + (path == null ? "" : " " + Math.round(path.getLength())));
            }

            @Override
            public void onRouteAdvanced(float progress, LocationPoint lastPoint) {
                events.add("advanced " + progress);
            }
        };
        // The session is made before any position exists, so its first report is MISSING_POSITION.
        RouteSession session = manager.createRouteSession(at(11, 10, 42), new RouteOptions(5));
        session.addRouteListener(listener);
        TestSdk.idle();
        // Straight from (10,2) up to (10,42) is 40, which gives the NEW_ROUTE 40 entry.
        walkTo(10, 2);
        // (12,22) lies 2 off the route and projects to (10,22), 20 of 40 along it, hence progress
        // 0.5 without a new route.
        walkTo(12, 22);
        // (40,22) lies 30 off the route, so the session reports MISSING_PROJECTION and plans
        // again: legs 30 and 20 give √1300 ≈ 36.
        walkTo(40, 22);
        // A session on the unknown stairs tag reports MISSING_GRAPH, unlike setGraphTag, which
        // falls back to main; the session to sublocation 12 reports MISSING_ROUTE.
        manager.createRouteSessionWithTag(at(11, 10, 42), new RouteOptions(5), "stairs").addRouteListener(listener);
        manager.createRouteSession(at(12, 10, 40), new RouteOptions(5)).addRouteListener(listener);
        TestSdk.idle();
        assertTrue(session.isValid());
        // After cancelling, the last position brings the other two sessions' reports again but
        // nothing from this one, and isValid turns false.
        manager.cancelRouteSession(session);
        walkTo(10, 30);

        assertEquals(List.of("MISSING_POSITION", "NEW_ROUTE 40", "advanced 0.5", "MISSING_PROJECTION", "NEW_ROUTE 36",
                "MISSING_GRAPH", "MISSING_ROUTE", "MISSING_GRAPH", "MISSING_ROUTE"), events);
        assertFalse(session.isValid());
    }

    @Test
    public void zonesAreEnteredAndLeft() {
        sdk.getZoneManager(navigationManager).addZoneListener(new ZoneListener() {
            @Override
            public void onZoneEvent(ZoneEvent event) {
                // Each zone event is recorded as its type and the zone's name.
                events.add(event.getType() + " " + event.getZone().getName());
            }
        });
        walkTo(30, 10);
        walkTo(5, 5);
        walkTo(10, 10);
        walkTo(30, 10);
        walkTo(60, 30);
        // Six positions give five events, so one of the moves changes no zone membership; here
        // each exit comes before the next entry.
        walkTo(10, 10);

        assertEquals(List.of("ENTER Entrance hall", "EXIT Entrance hall", "ENTER Food court", "EXIT Food court",
                "ENTER Entrance hall"), events);
    }

    @Test
    public void notificationArrivesWhenItsBeaconIsSeen() {
        // scan delivers results only to scan callbacks already registered with the adapter's
        // scanner, so permissions, Bluetooth and the sensor are set up first.
        TestSdk.devices(sdk);
        NotificationListener listener = new NotificationListener() {
            @Override
            public void onNotificationReceived(Notification notification) {
                events.add(notification.getTitle());
            }

            @Override
            public void onNotificationFailed(Error error) {
                events.add(error.getMessage());
            }
        };
        sdk.getNotificationManager(locationManager).addNotificationListener(listener);
        // Only beacon 1/1 brings a notification: the minor-2 beacon yields nothing, and seeing 1/1
        // again with a stronger signal does not repeat it.
        TestSdk.scan(TestSdk.iBeacon(1, 2), -70);
        TestSdk.scan(TestSdk.iBeacon(1, 1), -70);
        TestSdk.scan(TestSdk.iBeacon(1, 1), -65);
        assertEquals(List.of("Welcome to Harbour Mall"), events);

        // With no location loaded there is no notification to load.
        ObtebexSdk restarted = TestSdk.start();
        TestSdk.devices(restarted);
        // The same listener object serves both SDK starts, so the failure message lands at index
        // 1, and the size check shows that nothing else arrived.
        restarted.getNotificationManager(restarted.getLocationManager()).addNotificationListener(listener);
        TestSdk.scan(TestSdk.iBeacon(1, 1), -70);
        assertEquals("Unknown location", events.get(1));
        assertTrue(events.size() == 2);
    }
}
