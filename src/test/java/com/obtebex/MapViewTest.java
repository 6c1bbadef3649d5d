/*
 * Robolectric tests for the map view: they lay a LocationView out at exactly 800x600 pixels over a
 * location loaded from the test server, then drive its LocationWindow through API calls and
 * synthetic touches. Listeners record what comes back into the shared lists as strings, pick
 * results or feature maps. Work the SDK queues is delivered only when a test calls TestSdk.idle or
 * idleFor, so each test acts, idles, and then compares the recorded lists with the exact expected
 * order. JUnit builds a new instance for each test, so the lists start empty every time.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.BoundingBox;
import com.obtebex.idl.java.Building;
import com.obtebex.idl.java.BuildingListener;
import com.obtebex.idl.java.Camera;
import com.obtebex.idl.java.CameraCallback;
import com.obtebex.idl.java.CameraListener;
import com.obtebex.idl.java.CameraUpdateReason;
import com.obtebex.idl.java.CircleMapObject;
import com.obtebex.idl.java.ClusterMapObject;
import com.obtebex.idl.java.ClusterMapObjectController;
import com.obtebex.idl.java.ClusterMapObjectControllerListener;
import com.obtebex.idl.java.ClusterMapObjectListener;
import com.obtebex.idl.java.DebugFlag;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.InputListener;
import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.LocationPolygon;
import com.obtebex.idl.java.LocationPolyline;
import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.LogMessage;
import com.obtebex.idl.java.Logger;
import com.obtebex.idl.java.MapFilterCondition;
import com.obtebex.idl.java.MapObjectPickResult;
import com.obtebex.idl.java.MapObjectType;
import com.obtebex.idl.java.ModelMapObject;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.PickListener;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.PolygonMapObject;
import com.obtebex.idl.java.PolylineMapObject;
import com.obtebex.idl.java.SublocationChangeListener;
import com.obtebex.idl.java.UserLocationLayer;
import com.obtebex.image.ImageProvider;
import com.obtebex.model.ModelProvider;
import com.obtebex.view.LocationView;
import com.obtebex.view.PlatformView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Jobs 10 to 13: the map view, its window, map objects, clusters and the user location layer. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private ObtebexSdk sdk;
    private Location location;
    private LocationView view;
    private LocationWindow window;
    /**
     * Ordered strings from any listener a test registers; tests compare the whole list, so extra
     * or reordered callbacks fail them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One entry per pickMapObjectAt call, in call order and null on a miss, so tests read results
     * by index.
     */
    private final List<MapObjectPickResult> picks = new ArrayList<>();
    /**
     * One entry per pickMapFeatureAt call, in call order and null when no feature is hit.
     */
    private final List<HashMap<String, String>> features = new ArrayList<>();

    @Before
    public void showLocation() throws Exception {
        sdk = TestSdk.startWithServer();
        location = TestSdk.loadLocation(sdk.getLocationManager());
        view = new LocationView(RuntimeEnvironment.getApplication());
        // Exact specs fix the view at 800x600, so the screen centre is (400, 300); later asserts
        // rely on a camera's point landing at x = 400.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        window = view.getLocationWindow();
        // Registered before any test runs, so the first pick a test makes is always at index 0 of
        // picks or features.
        window.addPickListener(new PickListener() {
            @Override
            public void onMapObjectPickComplete(MapObjectPickResult result) {
                picks.add(result);
            }

            @Override
            public void onMapFeaturePickComplete(HashMap<String, String> feature) {
                features.add(feature);
            }
        });
    }

    /**
     * Touches go to the view's first child, the surface that takes input; the last test casts the
     * same child to PlatformView.
     */
    private void touch(int action, long downTime, long eventTime, float x, float y) {
        view.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
    }

    /**
     * The clock is advanced between down and up, and the up event carries now + duration, so
     * duration decides the gesture: 50 ms reads as a tap and 700 ms as a long tap in the lifecycle
     * test.
     */
    private void tap(float x, float y, long duration) {
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, now, now, x, y);
        TestSdk.idleFor(duration);
        touch(MotionEvent.ACTION_UP, now, now + duration, x, y);
    }

    /**
     * Turns a local floor point into unclipped screen pixels by going through its global point;
     * screen(11, 20, 10) is where the icon in the pick test stands.
     */
    private PointF screen(int sublocationId, double x, double y) {
        GlobalPoint global = location.getSublocationById(sublocationId).localToGlobal(new LocationPoint(new Point(x, y), 1, sublocationId));
        return window.globalToScreenPosition(global, false);
    }

    /**
     * Same conversion as screen without the last step, for APIs that take global points.
     */
    private GlobalPoint global(int sublocationId, double x, double y) {
        return location.getSublocationById(sublocationId).localToGlobal(new LocationPoint(new Point(x, y), 1, sublocationId));
    }

    @Test
    public void viewLifecycleAndTouchesReachTheCoreAndTheInputListener() {
        LogListener log = new LogListener() {
            @Override
            public void onMessageRecieved(LogMessage message) {
                events.add(message.getMessage());
            }
        };
        // The core reports lifecycle events through the logger, so its messages become the events
        // checked below.
        Logger.getLogger().subscribe(log);
        view.onStart();
        view.onLowMemory();
        view.onStop();
        // The three messages are asserted only after idling, which delivers them in call order.
        TestSdk.idle();
        assertEquals(List.of("View started at 800x600", "Memory warning: map caches dropped", "View stopped"), events);
        // Cleared so the input asserts see only gesture events.
        events.clear();

        window.addInputListener(new InputListener() {
            @Override
            public void onViewTap(PointF point) {
                events.add("tap " + point.x + "," + point.y);
            }

            @Override
            public void onViewDoubleTap(PointF point) {
                events.add("double tap");
            }

            @Override
            public void onViewLongTap(PointF point) {
                events.add("long tap");
            }
        });
        // The 400 ms pause after this tap keeps it from pairing with the next one, so it is
        // reported as a single tap with its exact coordinates.
        tap(100, 200, 50);
        TestSdk.idleFor(400);
        // Two quick taps on one spot give one double tap and no single taps; the expected list has
        // no tap 300.0,300.0.
        tap(300, 300, 50);
        tap(300, 300, 50);
        TestSdk.idleFor(400);
        // Held for 700 ms, this touch gives only a long tap.
        tap(300, 300, 700);
        TestSdk.idleFor(400);
        assertEquals(List.of("tap 100.0,200.0", "double tap", "long tap"), events);
    }

    @Test
    public void sublocationFocusesItsBuildingAndLeavingItLeavesTheBuilding() {
        List<Building> buildings = new ArrayList<>();
        window.addSublocationChangeListener(new SublocationChangeListener() {
            @Override
            public void onActiveSublocationChanged(int id) {
                events.add("sublocation " + id);
            }
        });
        window.addBuildingListener(new BuildingListener() {
            @Override
            public void onActiveBuildingFocused(Building building) {
                buildings.add(building);
                events.add("focused " + building.getActiveSublocationId());
            }

            @Override
            public void onActiveBuildingLeft() {
                events.add("left");
            }

            @Override
            public void onActiveSublocationChanged(int id) {
                events.add("building floor " + id);
            }
        });

        // The first sublocation of a building gives the window event and then the building focus,
        // in that order.
        window.setSublocationId(11);
        TestSdk.idle();
        // Moving to another floor of the same building gives a floor change, not a second focus.
        window.setSublocationId(12);
        TestSdk.idle();
        assertEquals(3, buildings.get(0).getSublocations().size());
        // Setting the floor on the Building object moves the window as well, which is why both
        // sublocation 13 and building floor 13 appear.
        buildings.get(0).setActiveSublocationId(13);
        // Sublocation 20 lies outside the building, so the building is left and its object becomes
        // invalid.
        window.setSublocationId(20);
        // An unknown id is ignored: the window stays on 20 and no event follows.
        window.setSublocationId(404);
        TestSdk.idle();

        assertEquals(Integer.valueOf(20), window.getSublocationId());
        assertEquals(List.of("sublocation 11", "focused 11", "sublocation 12", "building floor 12",
                "sublocation 13", "building floor 13", "sublocation 20", "left"), events);
        assertFalse(buildings.get(0).isValid());
    }

    @Test
    public void cameraMovesWhereAskedAndTellsWhy() {
        window.setSublocationId(11);
        window.addCameraListener(new CameraListener() {
            @Override
            public void onCameraPositionChanged(CameraUpdateReason reason, boolean finished) {
                events.add(reason + " " + finished);
            }
        });
        List<Boolean> finished = new ArrayList<>();
        CameraCallback callback = new CameraCallback() {
            @Override
            public void onMoveFinished(boolean completed) {
                finished.add(completed);
            }
        };
        Camera target = new Camera(global(11, 40, 25), 8, 30);
        // The flight starts while this move is still running; the move's callback reports false
        // and the flight's reports true.
        window.moveTo(new Camera(global(11, 0, 0), 4, 0), 1000, AnimationType.LINEAR, callback);
        window.flyTo(target, 500, callback);
        // 1000 ms covers the 500 ms flight, so the camera has reached the target when it is read.
        TestSdk.idleFor(1000);

        assertEquals(target.toString(), window.getCamera().toString());
        assertEquals(List.of(false, true), finished);
        // Only the last camera report is marked finished, and every report in the sequence has
        // reason APPLICATION.
        assertEquals(List.of("APPLICATION false", "APPLICATION false", "APPLICATION true"), events);
        events.clear();

        // A drag of the map is the user's.
        long now = SystemClock.uptimeMillis();
        // The camera ended centred on the target, so the target is at x = 400; dragging 80 px to
        // the right must leave it at x = 480.
        touch(MotionEvent.ACTION_DOWN, now, now, 400, 300);
        touch(MotionEvent.ACTION_MOVE, now, now + 20, 480, 300);
        touch(MotionEvent.ACTION_UP, now, now + 40, 480, 300);
        TestSdk.idle();
        assertEquals("GESTURES true", events.get(0));
        assertEquals(480, window.globalToScreenPosition(target.getPoint(), false).x, 0.01);
    }

    @Test
    public void zoomStaysWithinItsLimits() {
        // Trace: with limits 2 to 10, a zoom of 50 clamps to 10 and 0.5 to 2; a max of 3 pulls
        // zoom 5 down to 3; a min of 4 above that max raises both the zoom and the max to 4.
        window.setMinZoomFactor(2);
        window.setMaxZoomFactor(10);
        window.setZoomFactor(50);
        assertEquals(10, window.getZoomFactor(), 0);
        window.setZoomFactor(0.5f);
        assertEquals(2, window.getZoomFactor(), 0);
        window.setZoomFactor(5);
        window.setMaxZoomFactor(3);
        assertEquals(3, window.getZoomFactor(), 0);
        window.setMinZoomFactor(4);
        assertEquals(4, window.getZoomFactor(), 0);
        assertEquals(4, window.getMaxZoomFactor(), 0);
    }

    @Test
    public void screenAndMapPositionsConvertBothWaysAndTheEnclosingCameraFramesTheBox() {
        window.setCamera(new Camera(global(11, 40, 25), 6, 45));
        GlobalPoint point = global(11, 10, 40);
        // Screen to global must invert global to screen to within 1e-9 degrees.
        GlobalPoint back = window.screenPositionToGlobal(window.globalToScreenPosition(point, false));
        assertEquals(point.getLatitude(), back.getLatitude(), 1e-9);
        assertEquals(point.getLongitude(), back.getLongitude(), 1e-9);
        // The camera's own point is drawn at the horizontal centre, 800 / 2 = 400.
        assertEquals(400, window.globalToScreenPosition(global(11, 40, 25), false).x, 0.01);
        // With clipping on, a point far off screen is pulled inside 0..800 by 0..600.
        PointF clipped = window.globalToScreenPosition(global(11, 400, 400), true);
        assertTrue(clipped.x >= 0 && clipped.x <= 800 && clipped.y >= 0 && clipped.y <= 600);

        GlobalPoint corner1 = global(20, 0, 0), corner2 = global(20, 60, 40);
        // Latitudes are ordered with min and max so that the box has a true bottom-left and
        // top-right corner.
        BoundingBox box = new BoundingBox(new GlobalPoint(Math.min(corner1.getLatitude(), corner2.getLatitude()), corner1.getLongitude()),
                new GlobalPoint(Math.max(corner1.getLatitude(), corner2.getLatitude()), corner2.getLongitude()));
        window.setCamera(window.getEnclosingCamera(box));
        PointF bottomLeft = window.globalToScreenPosition(box.getBottomLeft(), false);
        PointF topRight = window.globalToScreenPosition(box.getTopRight(), false);
        // The enclosing camera must show both corners, with half a pixel of rounding allowed on
        // each edge.
        assertTrue(bottomLeft.x >= -0.5 && bottomLeft.y <= 600.5 && topRight.x <= 800.5 && topRight.y >= -0.5);
        // The box fills either the full width or the full height, to within a pixel, since its
        // shape need not match 800x600.
        assertTrue(Math.abs(topRight.x - bottomLeft.x - 800) < 1 || Math.abs(bottomLeft.y - topRight.y - 600) < 1);
    }

    @Test
    public void mapObjectsKeepWhatIsSetAndArePickedWhereTheyStand() {
        window.setSublocationId(11);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        IconMapObject icon = window.addIconMapObject();
        assertTrue(icon.setBitmap(new ImageProvider() {
            @Override
            public Bitmap getImage() {
                return bitmap;
            }
        }));
        // The icon stands at local (20, 10) on floor 11, the floor being shown.
        assertTrue(icon.setPosition(global(11, 20, 10), 11));
        icon.setData(new byte[] {7});
        PolygonMapObject polygon = window.addPolygonMapObject();
        polygon.setPolygon(new LocationPolygon(new ArrayList<>(Arrays.asList(global(11, 50, 30), global(11, 70, 30), global(11, 70, 45), global(11, 50, 45))), 11));
        PolylineMapObject polyline = window.addPolylineMapObject();
        polyline.setPolyLine(new LocationPolyline(new ArrayList<>(Arrays.asList(global(11, 5, 45), global(11, 30, 45))), 11));
        assertTrue(polyline.setWidth(4));
        CircleMapObject circle = window.addCircleMapObject();
        assertTrue(circle.setPosition(global(12, 10, 10), 12) && circle.setRadius(2));
        ModelMapObject model = window.addModelMapObject();
        assertTrue(model.setModel(new ModelProvider() {
            @Override
            public byte[] getModel() {
                return new byte[] {1, 2, 3};
            }
        }));
        assertTrue(window.addDottedPolylineMapObject().setPlacementSpacing(3));

        PointF iconAt = screen(11, 20, 10);
        // A pick 20 px right of the icon's point must still hit the icon.
        window.pickMapObjectAt(new PointF(iconAt.x + 20, iconAt.y));
        // (60, 40) lies inside the polygon, which spans 50..70 by 30..45.
        window.pickMapObjectAt(screen(11, 60, 40));
        // (18, 45) lies on the polyline from (5, 45) to (30, 45).
        window.pickMapObjectAt(screen(11, 18, 45));
        window.pickMapObjectAt(screen(12, 10, 10));
        TestSdk.idle();
        assertSame(icon, picks.get(0).getMapObject());
        assertEquals(Integer.valueOf(11), picks.get(0).getSublocationId());
        assertEquals(MapObjectType.ICON, picks.get(0).getMapObject().getType());
        assertEquals(7, picks.get(0).getMapObject().getData()[0]);
        assertSame(polygon, picks.get(1).getMapObject());
        assertSame(polyline, picks.get(2).getMapObject());
        // The circle stands on another floor than the one shown.
        assertNull(picks.get(3));

        icon.setVisible(false);
        // A hidden icon is not picked, so this gives null at index 4.
        window.pickMapObjectAt(iconAt);
        assertTrue(window.removePolygonMapObject(polygon));
        // A second removal of the same object returns false, and the removed object is invalid.
        assertFalse(window.removePolygonMapObject(polygon));
        assertFalse(polygon.isValid());
        // The removed polygon is no longer picked, giving null at index 5.
        window.pickMapObjectAt(screen(11, 60, 40));
        // Every remaining object is invalidated at once, including ones on other floors.
        window.removeAllMapObjects();
        assertFalse(circle.isValid() || model.isValid());
        TestSdk.idle();
        assertEquals(Arrays.asList(null, null), picks.subList(4, 6));
        assertTrue(icon.getId() != polygon.getId());
    }

    @Test
    public void featuresArePickedThroughTheLayerFiltersAndSelected() {
        window.setSublocationId(11);
        window.pickMapFeatureAt(screen(11, 20, 10));
        window.pickMapFeatureAt(screen(11, 5, 12));
        // After this filter, which matches categoryId 1 on the venues layer, the feature picked
        // first is no longer returned and the pick gives null.
        window.applyLayerFilter("venues", new ArrayList<>(List.of(new MapFilterCondition("categoryId", new ArrayList<>(List.of("1"))))));
        window.pickMapFeatureAt(screen(11, 20, 10));
        TestSdk.idle();

        assertEquals("Coffee Point", features.get(0).get("name"));
        assertEquals("Entrance hall", features.get(1).get("name"));
        assertNull(features.get(2));

        // Selection acts as a set: selecting an id already selected returns false, and deselecting
        // a selected id returns true.
        assertTrue(window.selectMapFeature("101"));
        assertFalse(window.selectMapFeature("101"));
        assertTrue(window.selectMapFeature("202"));
        assertTrue(window.deselectMapFeature("101"));
        assertEquals(List.of("202"), window.getSelectedMapFeatures());
        window.deselectAllMapFeatures();
        assertTrue(window.getSelectedMapFeatures().isEmpty());
        // Debug flags are static on LocationWindow, so this value stays in the JVM after the test;
        // setting one flag leaves the others false.
        LocationWindow.setDebugFlag(DebugFlag.SHOW_FPS, true);
        assertTrue(LocationWindow.getDebugFlag(DebugFlag.SHOW_FPS));
        assertFalse(LocationWindow.getDebugFlag(DebugFlag.SHOW_TILE_BORDERS));
    }

    @Test
    public void iconsClusterWhenZoomedOutAndSplitWhenZoomedIn() {
        window.setSublocationId(11);
        ClusterMapObjectController controller = window.addClusterMapObjectController();
        List<ClusterMapObject> clusters = new ArrayList<>();
        controller.addListener(new ClusterMapObjectControllerListener() {
            @Override
            public void onClusterCreated(ClusterMapObjectController source, ClusterMapObject cluster) {
                clusters.add(cluster);
                events.add("created " + cluster.getCount());
            }

            @Override
            public void onClusterDestroyed(ClusterMapObjectController source, int index) {
                events.add("destroyed " + index);
            }
        });
        // With a radius of 50, the three icons near (12, 10) fall in one cluster at zoom 4, and
        // the lone icon at (70, 40) does not form one.
        controller.setRadius(50);
        for (double[] at : new double[][] {{10, 10}, {12, 10}, {14, 12}, {70, 40}}) {
            IconMapObject icon = window.addIconMapObject();
            icon.setPosition(global(11, at[0], at[1]), 11);
            controller.addIconMapObject(icon);
        }
        window.setZoomFactor(4);
        TestSdk.idle();
        assertEquals(List.of("created 3"), events);
        ClusterMapObject cluster = controller.getClusters().get(0);
        assertEquals(3, cluster.getCount());
        assertEquals(Integer.valueOf(11), cluster.getSublocationId());
        // The cluster point is the mean of its icons: x = (10 + 12 + 14) / 3 = 12 and y = (10 + 10
        // + 12) / 3 = 32 / 3; only latitude is compared.
        GlobalPoint mean = global(11, 12, 32 / 3.0);
        assertEquals(mean.getLatitude(), cluster.getPoint().getLatitude(), 1e-7);
        cluster.addListener(new ClusterMapObjectListener() {
            @Override
            public void onClusterChanged(ClusterMapObject changed) {
                events.add("changed " + changed.getCount());
            }
        });
        IconMapObject joining = window.addIconMapObject();
        joining.setPosition(global(11, 11, 12), 11);
        // An icon added close to the cluster joins it, giving a change to 4 instead of a new
        // cluster.
        controller.addIconMapObject(joining);
        TestSdk.idle();
        assertEquals("changed 4", events.get(1));
        // The controller's cluster size is each cluster's, and a pick within it hits the cluster.
        assertTrue(controller.setClusterSize(200, 200));
        PointF clusterAt = window.globalToScreenPosition(cluster.getPoint(), false);
        // 100 px is half of the 200 px cluster width, so this pick lands on the cluster's edge.
        window.pickMapObjectAt(new PointF(clusterAt.x + 100, clusterAt.y));
        TestSdk.idle();
        assertSame(cluster, picks.get(0).getMapObject());

        // At zoom 40 the icons are far apart on screen, so the cluster is destroyed, its index
        // reported, and its object made invalid.
        window.setZoomFactor(40);
        TestSdk.idle();
        assertTrue(controller.getClusters().isEmpty());
        assertEquals("destroyed 0", events.get(events.size() - 1));
        assertFalse(cluster.isValid());
    }

    @Test
    public void userLocationLayerKeepsItsVisibilityAndAnchor() {
        UserLocationLayer layer = sdk.getUserLocationLayer(window);
        // The layer is created once per window and returned again on the next call.
        assertSame(layer, sdk.getUserLocationLayer(window));
        layer.setVisible(true);
        layer.setAnchor(new PointF(400, 300));
        assertTrue(layer.isVisible() && layer.anchorEnabled());
        layer.resetAnchor();
        assertFalse(layer.anchorEnabled());
        assertTrue(layer.isValid());
        ((PlatformView) view.getChildAt(0)).destroyNativePlatformView();
        // Tearing down the native view invalidates the layer bound to it.
        assertFalse(layer.isValid());
    }
}
