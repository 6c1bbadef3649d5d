/*
 * Runs ExampleActivity under Robolectric in a single JUnit test and prints to standard output what
 * it logged and what its navigation view shows. The test grants every requested permission, starts
 * the activity with a server URI built from the stubs/server path, and drains the main looper. It
 * prints the log and the floor selector, presses zoom-in, then feeds three GPS fixes. The log size
 * taken before the fixes splits the output, so the second print shows only messages caused by the
 * fixes.
 */
package com.obtebex.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.view.DefaultNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * Runs the example on Robolectric as the host: the permissions granted, the activity started on
 * the stand-in server, a zoom-in press and three GPS fixes, then what came back is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission that the manifest requests is marked as granted in the package info, so
        // permission checks see it as granted.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissionsFlags.length; i++) {
            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
        // Fine location is also granted on the application, for checks made that way.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The server is the file URI of stubs/server, resolved against the working directory of
        // the test run.
        Intent intent = new Intent(app, ExampleActivity.class)
                .putExtra(ExampleActivity.EXTRA_SERVER, new File("stubs/server").toURI().toString());
        // setup() drives the activity through create, start, resume and visible; the idle
        // afterwards runs whatever those steps posted to the main thread.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DefaultNavigationView view = activity.getNavigationView();

        // Prints everything logged under the tag so far.
        printLog(0);
        StringBuilder floors = new StringBuilder();
        // The selector's first child is taken to be its RecyclerView, and each row a TextView;
        // only rows currently laid out are counted.
        RecyclerView list = (RecyclerView) view.getFloorSelectorView().getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            floors.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i)).getText());
        }
        System.out.println("Floor selector (" + (view.getFloorSelectorView().getVisibility() == View.VISIBLE ? "shown" : "hidden") + "): " + floors);
        // Zoom is read before the click so the printout can compare the two values; the button
        // pressed is the first child of the first child of the zoom controls.
        float zoom = view.getLocationWindow().getZoomFactor();
        ((ViewGroup) view.getZoomControls().getChildAt(0)).getChildAt(0).performClick();
        System.out.println("Zoom " + zoom + ", after zoom-in " + view.getLocationWindow().getZoomFactor());

        // The final printLog starts at this index, so only messages logged after this point
        // appear.
        int printed = ShadowLog.getLogsForTag(ExampleActivity.TAG).size();
        LocationManager platform = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Start point of the simulated track.
        GlobalPoint origin = new GlobalPoint(59.9300, 30.3300);
        // Each step moves 0.00005 degrees south and 0.0001 east, so step 3 lands at 59.92985,
        // 30.3303.
        for (int step = 1; step <= 3; step++) {
            android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(origin.getLatitude() - 0.00005 * step);
            fix.setLongitude(origin.getLongitude() + 0.0001 * step);
            // Accuracy is in metres, as android.location.Location defines it.
            fix.setAccuracy(3);
            fix.setTime(System.currentTimeMillis());
            // Each fix carries both a wall-clock time and an elapsed-realtime stamp taken at the
            // moment it is made.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(platform).simulateLocation(fix);
            // Advancing the main looper by one second after each fix lets listeners run and spaces
            // the fixes one second apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        printLog(printed);
    }

    /**
     * Prints the tagged messages from index from to the end; a from equal to the size prints
     * nothing, and a larger one makes subList throw IndexOutOfBoundsException.
     */
    private static void printLog(int from) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG).subList(from, ShadowLog.getLogsForTag(ExampleActivity.TAG).size())) {
            System.out.println(item.msg);
        }
    }
}
