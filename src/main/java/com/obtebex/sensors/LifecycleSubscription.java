/*
 * Tracks Android activity lifecycle events for the whole application and forwards each one to a
 * native object as an integer status code. subscribe stores the native object and registers the
 * callbacks on the Application, so it has to be called before any event can be forwarded;
 * unsubscribe removes them again. Start and stop events also keep a static count of started
 * activities, and a foreground flag derived from it. Because both are static, every instance
 * shares them.
 */
package com.obtebex.sensors;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

public class LifecycleSubscription {
	private static final String TAG = LifecycleSubscription.class.getCanonicalName();
	public static final int ON_CREATED = 0;
	public static final int ON_START   = 1;
	public static final int ON_RESUME  = 2;
	public static final int ON_PAUSE   = 3;
	public static final int ON_STOP    = 4;

	private static boolean appInForeground_ = false;
	/**
	 * Kept at zero or above: a stop with no matching start, for example one activity started
	 * before subscribe and then stopped, takes the count to -1, which is reset to 0 and also
	 * clears the foreground flag.
	 */
	private static int startedActivityCount_ = 0;

	private NativeObject nativeObject_;
	private Application.ActivityLifecycleCallbacks callbacks_ = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
			update(ON_CREATED);
		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {
			startedActivityCount_++;
			// After the increment the count is at least 1, so any start marks the app foreground.
			if (!appInForeground_) {
				if (startedActivityCount_ > 0) {
					appInForeground_ = true;
				}
			}
			update(ON_START);
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {
			update(ON_RESUME);
		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {
			update(ON_PAUSE);
		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {
			startedActivityCount_--;
			if (startedActivityCount_ <= 0) {
				startedActivityCount_ = 0;
				if (appInForeground_) {
					appInForeground_ = false;
				}
			}
			update(ON_STOP);
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) { }
	};

	/**
	 * Stays false until a subscribed instance has seen a start event.
	 */
	public static boolean appInForeground() {
		return appInForeground_;
	}

	public void subscribe(NativeObject nativeObject) {
		nativeObject_ = nativeObject;
		Application application = (Application)Obtebex.getApplicationContext();
		application.registerActivityLifecycleCallbacks(callbacks_);
	}

	public void unsubscribe() {
		Application application = (Application)Obtebex.getApplicationContext();
		application.unregisterActivityLifecycleCallbacks(callbacks_);
	}

	private void update(int status) {
		submit(nativeObject_, status);
	}

	/**
	 * Receives the object stored by subscribe and one of the ON_ codes; destroy and save-state
	 * events send nothing.
	 */
	static native void submit(NativeObject nativeObject, int status);
}
