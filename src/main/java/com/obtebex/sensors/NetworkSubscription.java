package com.obtebex.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

/**
 * Class of network connection status update.
 * <p>
 * Subscribe to the class, passing new published status to the native object.
 * <p>
 * After all, unsubscribe from the class and it will unregister itself from getting updates.
 */
public class NetworkSubscription extends BroadcastReceiver {
	/**
	 * Variable of systems connectivity manager service.
	 * It can be using for collecting info about connections states, network status, etc.
	 */
	private final ConnectivityManager connectivityManager = (ConnectivityManager) Obtebex.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	private NativeObject nativePromise;

	public static final int STATUS_NOT_CONNECTED = 0;
	public static final int STATUS_CELLULAR = 1;
	public static final int STATUS_BROADBAND = 2;


	/**
	 * Registration is posted to the main looper, so no status reaches native code before that post
	 * runs.
	 */
	public void subscribe(NativeObject promise) {
		nativePromise = promise;
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Device idle-mode changes also trigger a status recheck.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
			}
			filter.addAction("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED");

			Obtebex.getApplicationContext().registerReceiver(this, filter);

			// Runs right after registering, so native code gets the current state without waiting
			// for a broadcast.
			update(status());
		});

	}

	public void unsubscribe() {
		Handler handler = new Handler(Looper.getMainLooper());
		// Posted to the main looper like registration, so it runs after a pending subscribe post
		// from the same thread.
		handler.post(() -> Obtebex.getApplicationContext().unregisterReceiver(this));
	}

	public int status() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// No active network, or one not yet connected, reports STATUS_NOT_CONNECTED.
		if(networkInfo == null || !networkInfo.isConnected()) return STATUS_NOT_CONNECTED;

		switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_BLUETOOTH:
				return STATUS_CELLULAR;
			// Any other transport type, such as Wi-Fi or Ethernet, is reported as broadband.
			default:
				return STATUS_BROADBAND;
		}
	}

	/**
	 * Method that handles incoming events from the broadcast receiver.
	 * It automatically updates {@link #nativePromise} by passing connection status to native object.
	 *
	 * @param context — the environment context
	 * @param intent — the current system's intent in application's context.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent content is ignored. Every broadcast re-reads the active network, so repeated
		// broadcasts resubmit the same status.
		update(status());
	}

	private void update(int status) {
		NetworkSubscription.submit(nativePromise, status);
	}

	static native void submit(NativeObject nativePromise, int status);
}
