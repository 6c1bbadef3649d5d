/*
 * Robolectric tests that drive the public SDK against the test server TestSdk starts: listing
 * locations, loading one and reading its data, converting points, editing, committing, polling for
 * new versions and reverting. Each test gets a fresh SDK from start, and listeners write their
 * callbacks as strings into events. TestSdk.idle or idleFor runs the queued work before any
 * assertion, so one assertEquals checks both content and delivery order. The data is location 1,
 * Harbour Mall, at version 3 with four sublocations, of which floors 11 and 12 are used.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.obtebex.idl.java.Beacon;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Graph;
import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationEditListener;
import com.obtebex.idl.java.LocationEditManager;
import com.obtebex.idl.java.LocationInfo;
import com.obtebex.idl.java.LocationListListener;
import com.obtebex.idl.java.LocationListManager;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.ReferencePoint;
import com.obtebex.idl.java.ReferenceEntryType;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.idl.java.TransmitterStatus;
import com.obtebex.idl.java.Venue;
import com.obtebex.idl.java.Wifi;
import com.obtebex.idl.java.Zone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Jobs 3, 4 and 5: the location list, the loaded location's data, and its editing. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private ObtebexSdk sdk;
    private LocationManager locationManager;
    /**
     * JUnit makes a new instance per test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback becomes one line of text carrying its data; for example, a load of an
     * unmodified location reads loaded Harbour Mall false.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationLoaded(Location location) {
            events.add("loaded " + location.getName() + " " + location.getModified());
        }

        @Override
        public void onLocationUploaded(int locationId) {
            events.add("uploaded " + locationId);
        }

        @Override
        public void onLocationFailed(int locationId, Error error) {
            events.add("failed " + locationId + " " + error.getMessage());
        }
    };

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test begins with its own SDK and manager.
        sdk = TestSdk.startWithServer();
        locationManager = sdk.getLocationManager();
    }

    @Test
    public void locationListIsReadFromTheServer() {
        LocationListManager listManager = sdk.getLocationListManager();
        List<HashMap<Integer, LocationInfo>> lists = new ArrayList<>();
        listManager.addLocationListListener(new LocationListListener() {
            @Override
            public void onLocationListLoaded(HashMap<Integer, LocationInfo> locationInfos) {
                lists.add(locationInfos);
            }

            @Override
            public void onLocationListFailed(Error error) {
                events.add(error.getMessage());
            }
        });

        // Loading is asynchronous, so nothing is delivered until idle runs the queued work.
        listManager.updateLocationList();
        TestSdk.idle();
        // The first delivered list, at the entry for location id 1.
        assertEquals("Harbour Mall", lists.get(0).get(1).getName());
        assertEquals(3, listManager.getLocationList().get(1).getVersion());

        sdk.setUserHash("unknown-user");
        listManager.updateLocationList();
        sdk.reset();
        listManager.updateLocationList();
        // Both failing updates are queued before a single idle, and their failures arrive in call
        // order: first the unknown hash, then the unreadable server after reset.
        TestSdk.idle();
        assertEquals(List.of("Unknown user hash", "Server can't be read"), events);
    }

    @Test
    public void loadedLocationAnswersFromItsData() {
        locationManager.addLocationListener(locationListener);
        Location location = TestSdk.loadLocation(locationManager);

        // Exactly one load, with getModified false since nothing has been edited yet.
        assertEquals(List.of("loaded Harbour Mall false"), events);
        assertEquals(1, locationManager.getLocationId());
        assertEquals(3, location.getVersion());
        assertEquals(List.of("main", "accessible"), location.getGraphTags());
        assertEquals("Food", location.getCategoryById(2).getName());
        assertEquals(3, location.getCategories().size());
        assertEquals(4, location.getSublocations().size());
        assertEquals(15.0f, location.getElevationGraph("main").getEdges().get(0).getWeight(), 0);

        Sublocation floor = location.getSublocationById(11);
        assertEquals("Harbour Mall", floor.getBuildingName());
        assertEquals("1", floor.getLevelId());
        assertEquals(1, floor.getLocation());
        assertEquals(80.0f, floor.getWidth(), 0);
        assertEquals(20.0f, floor.getAzimuth(), 0);
        Venue venue = floor.getVenueById(101);
        assertEquals("Coffee Point", venue.getName());
        assertEquals(2, venue.getCategoryId());
        // Point has no equals, so points are compared by toString.
        assertEquals(new Point(20, 10).toString(), venue.getPoint().toString());
        Zone zone = floor.getZoneById(202);
        assertEquals(4, zone.getPolygon().getPoints().size());
        assertEquals(Long.valueOf(9002), zone.getGuid());
        assertEquals(11, zone.getSublocationId());
        Beacon beacon = floor.getBeacons().get(0);
        assertEquals(1, beacon.getMinor());
        assertEquals(Integer.valueOf(-59), beacon.getPower());
        assertEquals(TransmitterStatus.UNCHANGED, beacon.getStatus());
        assertEquals("000000000001", floor.getEddystones().get(0).getInstanceId());
        assertEquals("AA:BB:CC:DD:EE:01", floor.getWifis().get(0).getMac());
        ReferencePoint referencePoint = floor.getReferencePoints().get(0);
        assertEquals(ReferenceEntryType.BEACON, referencePoint.getEntries().get(1).getType());
        assertEquals(60000, referencePoint.getDuration());
        Graph graph = floor.getGraph("main");
        assertEquals(3, graph.getVertexes().size());
        assertTrue(graph.getVertexes().get(2).getIsElevation());
        // The weight coefficient is optional and is null for this edge.
        assertNull(graph.getEdges().get(1).getWeightCoef());
        // An unknown tag gives null rather than an empty graph.
        assertNull(floor.getGraph("missing"));
        assertEquals(160, floor.getImage(null).getWidth());
        Bitmap fitted = floor.getImage(80);
        assertEquals(80, fitted.getWidth());
        assertEquals(50, fitted.getHeight());
    }

    @Test
    public void unknownLocationFailsAndRemovedListenerHearsNothing() {
        locationManager.addLocationListener(locationListener);
        // 99 is not in the server's list, so the load fails with Unknown location.
        locationManager.setLocationId(99);
        TestSdk.idle();
        // Removed before the second load, which must then deliver nothing to this listener.
        locationManager.removeLocationListener(locationListener);
        locationManager.setLocationId(1);
        TestSdk.idle();

        assertEquals(List.of("failed 99 Unknown location"), events);
    }

    @Test
    public void localAndGlobalPointsConvertBothWays() {
        Sublocation floor = TestSdk.loadLocation(locationManager).getSublocationById(11);

        // The arguments are the local point, location 1 and sublocation 11; local (0, 0) must
        // print the same as the origin point.
        GlobalPoint origin = floor.localToGlobal(new LocationPoint(new Point(0, 0), 1, 11));
        assertEquals(floor.getOriginPoint().toString(), origin.toString());
        // The x axis points 20 degrees south of east, so a point on it lies south-east of the origin.
        GlobalPoint onX = floor.localToGlobal(new LocationPoint(new Point(50, 0), 1, 11));
        assertTrue(onX.getLatitude() < origin.getLatitude() && onX.getLongitude() > origin.getLongitude());
        // Converting back must undo the rotation by the azimuth, recovering (50, 0) to within 1e-6
        // and keeping sublocation 11.
        LocationPoint back = floor.globalToLocal(onX);
        assertEquals(50, back.getPoint().getX(), 1e-6);
        assertEquals(0, back.getPoint().getY(), 1e-6);
        assertEquals(11, back.getSublocationId());
    }

    @Test
    public void editsChangeTheLocationAndCommitWritesThemToTheServer() throws Exception {
        Location location = TestSdk.loadLocation(locationManager);
        // The edit manager is made from this location manager, whose loaded location the edits
        // change.
        LocationEditManager editManager = sdk.getLocationEditManager(locationManager);
        editManager.addLocationEditListener(new LocationEditListener() {
            @Override
            public void onLocationEdited(Location edited) {
                events.add("edited " + edited.getModified());
            }
        });
        locationManager.addLocationListener(locationListener);

        // A new beacon on floor 12 is appended after that floor's existing one, so it is read back
        // at index 1.
        editManager.addBeacon(12, "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 2, 9, new Point(10, 12), "New beacon", -60);
        // A null power is accepted for an edit.
        editManager.editEddystone(11, "EDD1C0DE000000000001", "000000000001", new Point(41, 26), "Moved eddystone", null);
        editManager.removeWifi(11, "AA:BB:CC:DD:EE:01");
        // Wi-Fi RTT entries are listed by getWifis too; after the removal above, this one is the
        // only entry left on floor 11.
        editManager.addWifiRtt(11, "AA:BB:CC:DD:EE:02", new Point(5, 5), "RTT point");
        TestSdk.idle();

        assertTrue(location.getModified());
        Beacon added = location.getSublocationById(12).getBeacons().get(1);
        assertEquals(TransmitterStatus.NEW, added.getStatus());
        assertEquals(12, added.getSublocationId());
        assertEquals(TransmitterStatus.MODIFIED, location.getSublocationById(11).getEddystones().get(0).getStatus());
        List<Wifi> wifis = location.getSublocationById(11).getWifis();
        assertEquals(1, wifis.size());
        assertEquals("AA:BB:CC:DD:EE:02", wifis.get(0).getMac());

        locationManager.commitChanges();
        TestSdk.idle();
        // Each of the four edits fires the edit listener once with getModified true, and the
        // commit then reports the upload of location 1.
        assertEquals(List.of("edited true", "edited true", "edited true", "edited true", "uploaded 1"), events);
        // A successful commit clears the modified flag.
        assertFalse(location.getModified());
        String written = new String(Files.readAllBytes(new File(TestSdk.userFolder, "location_1.json").toPath()), "UTF-8");
        // The commit writes the location file with its version raised from 3 to 4.
        assertTrue(written.contains("New beacon") && written.contains("\"version\": 4"));
    }

    @Test
    public void updateIntervalLoadsAHigherVersionFromTheServerUntilStopped() throws Exception {
        TestSdk.loadLocation(locationManager);
        locationManager.addLocationListener(locationListener);
        locationManager.setLocationUpdateInterval(1);
        // Polls made while the server is still at version 3 load nothing.
        TestSdk.idleFor(1500);
        assertTrue(events.isEmpty());

        File file = new File(TestSdk.userFolder, "location_1.json");
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Raising the version in the server's file is what a poll notices; the reload then comes
        // back unmodified.
        Files.write(file.toPath(), json.replace("\"version\": 3", "\"version\": 4").getBytes("UTF-8"));
        TestSdk.idleFor(1000);
        assertEquals(List.of("loaded Harbour Mall false"), events);

        // Zero stops polling, so version 5, written afterwards, is never loaded.
        locationManager.setLocationUpdateInterval(0);
        Files.write(file.toPath(), json.replace("\"version\": 3", "\"version\": 5").getBytes("UTF-8"));
        TestSdk.idleFor(5000);
        assertEquals(1, events.size());
    }

    @Test
    public void failedCommitLeavesTheLocationAsItWasAndARetryListsTheNextVersion() {
        Location location = TestSdk.loadLocation(locationManager);
        // Edited before the listener is added, so events holds only the commit's outcome.
        sdk.getLocationEditManager(locationManager).removeWifi(11, "AA:BB:CC:DD:EE:01");
        locationManager.addLocationListener(locationListener);
        sdk.setUserHash("unknown-user");
        locationManager.commitChanges();
        TestSdk.idle();
        assertEquals(List.of("failed 1 Unknown user hash"), events);
        // The failed commit keeps the edits pending.
        assertTrue(location.getModified());

        sdk.setUserHash(TestSdk.USER);
        locationManager.commitChanges();
        // The commit and the list update are queued before one idle, and the list already shows
        // version 4, so the commit is handled first.
        sdk.getLocationListManager().updateLocationList();
        TestSdk.idle();
        assertEquals(4, location.getVersion());
        assertEquals(4, sdk.getLocationListManager().getLocationList().get(1).getVersion());
    }

    @Test
    public void revertRestoresTheLoadedLocationAndMissingTransmittersAreNotEdited() {
        TestSdk.loadLocation(locationManager);
        LocationEditManager editManager = sdk.getLocationEditManager(locationManager);
        editManager.addLocationEditListener(new LocationEditListener() {
            @Override
            public void onLocationEdited(Location edited) {
                events.add("edited");
            }
        });
        locationManager.addLocationListener(locationListener);

        // Missing transmitters are ignored, so editing a beacon with major 7 and minor 7 and
        // removing an absent Eddystone instance fire nothing.
        editManager.editBeacon(11, "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 7, 7, new Point(1, 1), "Nowhere", null);
        editManager.removeEddystone(11, "EDD1C0DE000000000001", "999999999999");
        editManager.addWifi(11, "AA:BB:CC:DD:EE:01", new Point(1, 1), "Twice");
        editManager.removeBeacon(11, "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", 1, 1);
        TestSdk.idle();
        // Of the four calls above, only one changes the location, giving a single edit event.
        assertEquals(List.of("edited"), events);

        // Revert reloads the location as it was loaded, announced as a load with getModified false
        // after the one edit event.
        locationManager.revertChanges();
        TestSdk.idle();
        assertEquals("loaded Harbour Mall false", events.get(1));
    }
}
