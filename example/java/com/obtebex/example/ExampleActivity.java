/*
 * Sets up the SDK from the launching intent and shows a DefaultNavigationView as the whole screen.
 * It then loads location 1 and logs under TAG the loaded floors, load failures, each position
 * update and each position error. The view is created before the location listener is added
 * because that listener writes the first floor into the view's location window. The activity
 * passes onStart and onStop on to the view, and getNavigationView lets a test reach the view's
 * widgets.
 */
package com.obtebex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LocationManager;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Position;
import com.obtebex.idl.java.PositionListener;
import com.obtebex.idl.java.Sublocation;
import com.obtebex.sdk.Obtebex;
import com.obtebex.view.DefaultNavigationView;

/**
 * An app's map screen: the SDK pointed at the location server given in the intent, the sample
 * location in a DefaultNavigationView, and the positions as they arrive.
 */
public class ExampleActivity extends Activity {
    /**
     * Intent extra holding the address given to setServer; RunExample puts a file URI here.
     */
    public static final String EXTRA_SERVER = "server";
    /**
     * Every message is logged under this tag, and RunExample reads the log back by it, so renaming
     * it changes what that run prints.
     */
    public static final String TAG = "ObtebexExample";

    private DefaultNavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization runs before getInstance and before any manager is fetched below.
        Obtebex.initialize(this);
        ObtebexSdk sdk = ObtebexSdk.getInstance();
        sdk.setServer(getIntent().getStringExtra(EXTRA_SERVER));
        // The user hash is set before any manager is requested from the SDK.
        sdk.setUserHash("00000000-0000-0000-0000-000000000000");

        navigationView = new DefaultNavigationView(this);
        setContentView(navigationView);

        LocationManager locationManager = sdk.getLocationManager();
        locationManager.addLocationListener(new LocationListener() {
            @Override
            public void onLocationLoaded(Location location) {
                StringBuilder floors = new StringBuilder();
                for (Sublocation sublocation : location.getSublocations()) {
                    // The separator is skipped only while the builder is still empty, so floors
                    // named A and B give "A, B".
                    floors.append(floors.length() == 0 ? "" : ", ").append(sublocation.getName());
                }
                Log.i(TAG, "Location " + location.getName() + ": " + floors);
                // As soon as the location arrives, the map switches to the first sublocation in
                // its list.
                navigationView.getLocationWindow().setSublocationId(location.getSublocations().get(0).getId());
            }

            @Override
            public void onLocationUploaded(int locationId) {
            }

            @Override
            public void onLocationFailed(int locationId, Error error) {
                Log.e(TAG, "Location " + locationId + " failed: " + error.getMessage());
            }
        });
        // The listener is registered first, so it is in place when this id is set.
        locationManager.setLocationId(1);

        // The navigation manager is bound to the location manager above.
        NavigationManager navigationManager = sdk.getNavigationManager(locationManager);
        navigationManager.addPositionListener(new PositionListener() {
            @Override
            public void onPositionUpdated(Position position) {
                // A null location point is printed as "no floor"; otherwise the sublocation id and
                // the local point follow.
                Log.i(TAG, "Position " + position.getPoint() + " on "
                        + (position.getLocationPoint() == null ? "no floor" : "floor " + position.getLocationPoint().getSublocationId()
                        + " at " + position.getLocationPoint().getPoint()));
            }

            @Override
            public void onPositionError(Error error) {
                Log.w(TAG, "No position: " + error.getMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view starts after the activity's own onStart has run.
        navigationView.onStart();
    }

    @Override
    protected void onStop() {
        // The view stops before the activity's own onStop, which reverses the order used in
        // onStart.
        navigationView.onStop();
        super.onStop();
    }

    public DefaultNavigationView getNavigationView() {
        return navigationView;
    }
}
