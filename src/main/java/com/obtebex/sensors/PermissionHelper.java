/*
 * Reports whether every permission in a list is granted to this app, and whether the GPS location
 * provider is enabled. Both read the Obtebex application context and report false on failure.
 */
package com.obtebex.sensors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

import com.obtebex.sdk.Obtebex;

/**
 * Helpers for checking granted permissions and the state of the GPS location provider.
 */
public class PermissionHelper {
	private static final String TAG = PermissionHelper.class.getCanonicalName();

	public static boolean checkPermissions(String[] permissions) {
		// A null list counts as granted; an empty array also returns true because the loop never
		// runs.
		if (permissions == null) {
			return true;
		}
		try {
			Context context = Obtebex.getApplicationContext();
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// An app with no requested permissions cannot hold any of the asked ones.
			if (info.requestedPermissions == null || info.requestedPermissionsFlags == null) {
				return false;
			}

			for (String permission : permissions) {
				boolean permissionGranted = false;
				for (int i = 0; i < info.requestedPermissions.length; i++) {
					// The two arrays are parallel by index. Example: for A and B, with A granted
					// and B requested but not granted, the result is false.
					if ((info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 &&
							info.requestedPermissions[i].equals(permission)) {
						permissionGranted = true;
						break;
					}
				}
				if (!permissionGranted) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Exception of calling getPackageInfo", e);
			return false;
		}
	}

	public static boolean checkLocationManagerEnabled() {
		LocationManager locationManager = (LocationManager)Obtebex.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// If the service is null, the resulting NullPointerException is caught here as well,
			// giving false.
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			return false;
		}
	}
}
