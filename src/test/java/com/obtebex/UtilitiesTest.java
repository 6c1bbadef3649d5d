/*
 * Exercises the SDK's utility layer directly: typed key-value storage and its persistence across a
 * restart, log delivery, planar and geographic geometry, region decoding of images, the two
 * schedulers, and the byte-buffer and permission helpers. Every test starts on a fresh server
 * copy, and some tests read its image files and locations.json back through TestSdk.userFolder.
 * Expected values are worked out from the inputs, so each assertion can be checked by hand against
 * the coordinates or pixel sizes given.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import com.obtebex.idl.java.BitmapRegionDecoder;
import com.obtebex.idl.java.GeometryUtils;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.Image;
import com.obtebex.idl.java.ImageType;
import com.obtebex.idl.java.KeyValueStorage;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.LogMessage;
import com.obtebex.idl.java.Logger;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Polygon;
import com.obtebex.idl.java.Rectangle;
import com.obtebex.idl.java.ResourceListener;
import com.obtebex.idl.java.Segment;
import com.obtebex.idl.java.StorageManager;
import com.obtebex.platform.ByteBufferUtils;
import com.obtebex.sensors.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 6, 7, 8, 9 and 26: storage, logging, geometry, images, schedulers and platform helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private ObtebexSdk sdk;

    @Before
    public void start() throws Exception {
        sdk = TestSdk.startWithServer();
    }

    private static Point p(double x, double y) {
        return new Point(x, y);
    }

    private static Segment s(double x0, double y0, double x1, double y1) {
        return new Segment(p(x0, y0), p(x1, y1));
    }

    @Test
    public void storageKeepsTypedValuesForTheApp() {
        StorageManager storageManager = sdk.getStorageManager();
        KeyValueStorage storage = storageManager.getStorage("settings");
        storage.putInt("int", 7);
        storage.putLong("long", 1L << 40);
        storage.putBool("bool", true);
        storage.putFloat("float", 1.5f);
        storage.putDouble("double", Math.PI);
        storage.putString("string", "text");

        // TestSdk.start resets the statics and starts the SDK again, so reading the values back
        // shows they outlive the first instance.
        KeyValueStorage again = TestSdk.start().getStorageManager().getStorage("settings");
        assertEquals(7, again.getInt("int", 0));
        assertEquals(1L << 40, again.getLong("long", 0));
        assertTrue(again.getBool("bool", false));
        assertEquals(1.5f, again.getFloat("float", 0), 0);
        assertEquals(Math.PI, again.getDouble("double", 0), 0);
        assertEquals("text", again.getString("string", null));
        // Six keys, one for each typed put above.
        assertEquals(6, again.getKeys().size());
        assertEquals(List.of("settings"), storageManager.getStorageList());

        again.remove("int");
        assertFalse(again.contains("int"));
        storageManager.removeStorage("settings");
        assertTrue(storageManager.getStorageList().isEmpty());
        // After removeStorage, getStorage gives an empty storage again, so the default comes back.
        assertEquals("gone", storageManager.getStorage("settings").getString("string", "gone"));
    }

    @Test
    public void storageGettersGiveTheDefaultForAMissingKeyOrAnotherType() {
        KeyValueStorage storage = sdk.getStorageManager().getStorage("types");
        storage.putInt("number", 3);
        storage.putDouble("ratio", 0.25);

        assertEquals(-1, storage.getInt("missing", -1));
        // Getters don't convert between types: the int under number gives the default for getLong
        // and getDouble, and the double under ratio gives the default for getString.
        assertEquals(9L, storage.getLong("number", 9L));
        assertEquals("none", storage.getString("ratio", "none"));
        assertEquals(2.0, storage.getDouble("number", 2.0), 0);
        storage.clear();
        assertTrue(storage.getKeys().isEmpty());
    }

    @Test
    public void storagesOfAnyNameKeepApartFromTheListOfStorages() {
        StorageManager storageManager = sdk.getStorageManager();
        KeyValueStorage names = storageManager.getStorage("names");
        KeyValueStorage cache = storageManager.getStorage("maps/cache");
        cache.putInt("tiles", 4);
        // Storages are independent: writing to maps/cache leaves names empty.
        assertTrue(names.getKeys().isEmpty());
        names.clear();
        // maps/cache comes first although names was opened first. clear empties names without
        // dropping it from the list, and the slash in a name is kept as it is.
        assertEquals(List.of("maps/cache", "names"), storageManager.getStorageList());
        assertEquals(4, cache.getInt("tiles", 0));
    }

    @Test
    public void loggerDeliversTheCoresMessagesUntilUnsubscribed() {
        List<LogMessage> messages = new ArrayList<>();
        LogListener listener = new LogListener() {
            @Override
            public void onMessageRecieved(LogMessage message) {
                messages.add(message);
            }
        };
        Logger logger = Logger.getLogger();
        logger.subscribe(listener);
        // reset logs one INFO message, delivered on the main looper, so idle must run before
        // unsubscribing.
        sdk.reset();
        TestSdk.idle();
        logger.unsubscribe(listener);
        // A second reset after unsubscribing; its message must not arrive, so the count stays at
        // 1.
        sdk.reset();
        TestSdk.idle();

        assertEquals(1, messages.size());
        assertEquals(LogLevel.INFO, messages.get(0).getLevel());
        assertEquals("SDK reset", messages.get(0).getMessage());
    }

    @Test
    public void geometryComputesFromItsInput() {
        // Points one degree of latitude apart on one meridian are about 111195 metres apart; the
        // assertion allows 1 metre either way.
        assertEquals(111195, GeometryUtils.distanceBetweenGlobalPoints(new GlobalPoint(59, 30), new GlobalPoint(60, 30)), 1);
        assertEquals(5, GeometryUtils.distanceBetweenPoints(p(0, 0), p(3, 4)), 1e-6);
        // Legs of 3 and 4 give a length of 5.
        assertEquals(5, GeometryUtils.segmentLength(s(1, 1, 4, 5)), 1e-6);
        // An L-shaped polygon: a 4 x 4 square less its 2 x 2 top-right quarter.
        Polygon l = new Polygon(new ArrayList<>(Arrays.asList(p(0, 0), p(2, 0), p(2, 2), p(4, 2), p(4, 4), p(0, 4))));
        // 16 for the full square less 4 for the missing quarter leaves 12.
        assertEquals(12, GeometryUtils.polygonArea(l), 1e-6);
        // Centroid by subtraction: (16·(2,2) − 4·(3,1)) / 12 = (20/12, 28/12) = (5/3, 7/3).
        Point centre = GeometryUtils.polygonCenter(l);
        assertEquals(5 / 3.0, centre.getX(), 1e-9);
        assertEquals(7 / 3.0, centre.getY(), 1e-9);
        assertTrue(GeometryUtils.polygonContainsPoint(l, p(1, 1)));
        // (3,1) lies in the removed quarter, so it is outside.
        assertFalse(GeometryUtils.polygonContainsPoint(l, p(3, 1)));
        assertEquals(5, GeometryUtils.segmentPointDistance(s(0, 0, 10, 0), p(5, 5)), 1e-6);
        // Past the segment's end, the distance is to the endpoint (10,0): legs 3 and 4 give 5, not
        // the 4 to the extended line.
        assertEquals(5, GeometryUtils.segmentPointDistance(s(0, 0, 10, 0), p(13, 4)), 1e-6);
        assertTrue(GeometryUtils.segmentIntersectsSegment(s(0, 0, 4, 4), s(0, 4, 4, 0)));
        assertEquals(p(2, 2).toString(), GeometryUtils.segmentIntersectionSegment(s(0, 0, 4, 4), s(0, 4, 4, 0)).toString());
        // The vertical at x = 2 cuts the segment from 0 to 8 at 2/8 = 0.25 of its length.
        assertEquals(0.25, GeometryUtils.divisionRatioBySegment(s(0, 0, 8, 0), s(2, -1, 2, 1)), 1e-6);
        // Three quarters of the way to (8,4) is (6,3).
        assertEquals(p(6, 3).toString(), GeometryUtils.getRatioPoint(s(0, 0, 8, 4), 0.75).toString());
        // (3,7) projects onto x = 3, which is 1.5 lengths along; the ratio is not clamped to 0..1.
        assertEquals(1.5, GeometryUtils.getProjectionRatio(s(0, 0, 2, 0), p(3, 7)), 1e-9);
    }

    @Test
    public void geometryEdgeCases() {
        // Parallel segments share no point, and no ratio divides one by the other.
        assertFalse(GeometryUtils.segmentIntersectsSegment(s(0, 0, 4, 0), s(0, 1, 4, 1)));
        assertNull(GeometryUtils.segmentIntersectionSegment(s(0, 0, 4, 0), s(0, 1, 4, 1)));
        // Parallel segments give a float NaN rather than an exception.
        assertTrue(Float.isNaN(GeometryUtils.divisionRatioBySegment(s(0, 0, 4, 0), s(0, 1, 4, 1))));
        // Collinear segments that overlap do share points; ones that only line up do not.
        assertTrue(GeometryUtils.segmentIntersectsSegment(s(0, 0, 4, 0), s(3, 0, 6, 0)));
        assertFalse(GeometryUtils.segmentIntersectsSegment(s(0, 0, 4, 0), s(5, 0, 6, 0)));
        // Segments whose lines cross beyond their ends share nothing.
        assertNull(GeometryUtils.segmentIntersectionSegment(s(0, 0, 1, 1), s(0, 4, 4, 0)));
        // A polygon of no area: all its points on one line.
        Polygon flat = new Polygon(new ArrayList<>(Arrays.asList(p(0, 0), p(2, 0), p(4, 0))));
        assertEquals(0, GeometryUtils.polygonArea(flat), 0);
        // The centre equals the mean of the vertices, (0+2+4)/3 = 2, even though the area is zero.
        assertEquals(p(2, 0).toString(), GeometryUtils.polygonCenter(flat).toString());
        // Even a vertex of a zero-area polygon does not count as inside it.
        assertFalse(GeometryUtils.polygonContainsPoint(flat, p(2, 0)));
        // A zero-length segment gives 0 rather than a division by its zero length.
        assertEquals(0, GeometryUtils.getProjectionRatio(s(1, 1, 1, 1), p(5, 5)), 0);
    }

    @Test
    public void regionDecoderDecodesRegionsAtAScale() throws Exception {
        // Reads the PNG from the server copy made in start.
        byte[] png = Files.readAllBytes(new File(TestSdk.userFolder, "images/floor11.png").toPath());
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(png);
        assertTrue(decoder.isValid());
        assertEquals(160, decoder.getWidth());
        assertEquals(100, decoder.getHeight());
        // A 40×20 region at (10,10), scaled by 0.5, gives a 20×10 bitmap.
        Bitmap region = decoder.decodeRegion(new Rectangle(10, 10, 40, 20), 0.5f);
        assertEquals(20, region.getWidth());
        assertEquals(10, region.getHeight());

        // A region partly outside the image is cut to the image; one wholly outside gives nothing.
        Bitmap edge = decoder.decodeRegion(new Rectangle(150, 90, 40, 40), 1);
        // 160 − 150 leaves 10 pixels of width inside the image.
        assertEquals(10, edge.getWidth());
        assertNull(decoder.decodeRegion(new Rectangle(200, 0, 10, 10), 1));

        // Ten bytes that are no image give an invalid decoder, which reports width 0 and decodes
        // nothing instead of throwing.
        BitmapRegionDecoder invalid = BitmapRegionDecoder.newInstance(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        assertFalse(invalid.isValid());
        assertEquals(0, invalid.getWidth());
        assertNull(invalid.decodeRegion(new Rectangle(0, 0, 1, 1), 1));
    }

    @Test
    public void imagesLoadFromTheServerAndDecodeByRegion() {
        AtomicReference<Image> loaded = new AtomicReference<>();
        List<String> failures = new ArrayList<>();
        ResourceListener listener = new ResourceListener() {
            @Override
            public void onLoaded(Image image) {
                loaded.set(image);
            }

            @Override
            public void onFailed(Error error) {
                failures.add(error.getMessage());
            }
        };
        // Both loads are only queued; their results arrive when idle runs the main looper.
        sdk.getResourceManager(sdk.getLocationManager()).loadImage("images/floor12.png", listener);
        sdk.getResourceManager(sdk.getLocationManager()).loadImage("images/missing.png", listener);
        TestSdk.idle();

        Image image = loaded.get();
        assertEquals(ImageType.PNG, image.getType());
        assertEquals(160, image.getWidth());
        // The missing file reaches onFailed with this message, while the other file loads.
        assertEquals(List.of("No such file"), failures);
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstanceFromImage(image);
        // At scale 2, a region 8 pixels wide becomes 16.
        assertEquals(16, decoder.decodeRegion(new Rectangle(0, 0, 8, 8), 2).getWidth());
    }

    @Test
    public void schedulersRunOnTheMainLooperAtOnceOrAfterTheDelay() {
        com.obtebex.common.Scheduler common = new com.obtebex.common.Scheduler();
        com.obtebex.async.Scheduler async = new com.obtebex.async.Scheduler();
        for (Runnable dispatch : new Runnable[] {() -> common.dispatchDelayed(1, 500), () -> async.dispatchDelayed(1, 500)}) {
            // Draining leftover tasks first makes the next scheduled task the one just dispatched.
            TestSdk.idle();
            dispatch.run();
            // The task is due 500 ms from now on the uptime clock, which the main looper schedules
            // by.
            assertEquals(SystemClock.uptimeMillis() + 500, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
            TestSdk.idleFor(500);
            // Once the 500 ms have passed, nothing is left due.
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    @Test
    public void platformHelpers() throws Exception {
        ByteBuffer buffer = ByteBufferUtils.fromInputStream(new ByteArrayInputStream(new byte[] {4, 5, 6}));
        // The position is 3 after reading, not 0: the buffer is left unflipped, and it is direct.
        assertEquals(3, buffer.position());
        assertTrue(buffer.isDirect());
        File file = new File(TestSdk.userFolder, "locations.json");
        // A file's buffer ends with its position equal to the file's length in bytes.
        assertEquals(file.length(), ByteBufferUtils.fromFile(file.getPath()).position());

        // A null array counts as granted.
        assertTrue(PermissionHelper.checkPermissions(null));
        // Before grantPermissions runs, no permission is granted, INTERNET included.
        assertFalse(PermissionHelper.checkPermissions(new String[] {Manifest.permission.INTERNET}));
        TestSdk.grantPermissions();
        assertTrue(PermissionHelper.checkPermissions(new String[] {Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH_SCAN}));
        // grantPermissions only marks the permissions the manifest requests; CAMERA stays refused,
        // and one refused entry makes the whole check false.
        assertFalse(PermissionHelper.checkPermissions(new String[] {Manifest.permission.INTERNET, Manifest.permission.CAMERA}));
    }
}
