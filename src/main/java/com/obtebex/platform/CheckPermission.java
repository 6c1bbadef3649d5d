/*
 * Logs which permissions the app lacks, with one PermissionHelper check per permission. Missing
 * network permissions are logged as errors, while missing location, Wi-Fi and Bluetooth
 * permissions are logged only as warnings. Nothing is thrown or returned, so a missing permission
 * never stops execution here.
 */
package com.obtebex.platform;

import android.Manifest;
import android.util.Log;

import com.obtebex.sensors.PermissionHelper;

public class CheckPermission {

    private static void checkPermissions()
    {
        checkRequiredPermission(Manifest.permission.INTERNET);
        checkRequiredPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        checkOptionalPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        checkOptionalPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        checkOptionalPermission(Manifest.permission.ACCESS_WIFI_STATE);
        checkOptionalPermission(Manifest.permission.CHANGE_WIFI_STATE);
        checkOptionalPermission(Manifest.permission.BLUETOOTH);
        checkOptionalPermission(Manifest.permission.BLUETOOTH_ADMIN);
        checkOptionalPermission(Manifest.permission.BLUETOOTH_SCAN);
    }

    private static void checkRequiredPermission(final String permission)
    {
        // The single permission is wrapped in a one-element array because PermissionHelper takes
        // an array.
        if (!PermissionHelper.checkPermissions(new String[] { permission }))
        {
            Log.e("OBTEBEX_LOG", permission + " permission must be granted");
        }
    }

    private static void checkOptionalPermission(final String permission)
    {
        if (!PermissionHelper.checkPermissions(new String[] { permission }))
        {
            Log.w("OBTEBEX_LOG", permission + " permission is missing");
        }
    }
}
