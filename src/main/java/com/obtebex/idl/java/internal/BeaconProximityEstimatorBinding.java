/*
 * Drives a native proximity estimator: start, stop, pause, resume and the listener calls each go
 * straight to a private native method, so any required call order or lifecycle state is enforced
 * only in native code. A per-instance Subscription wraps Java listeners into native listener
 * objects through a static native factory.
 */
package com.obtebex.idl.java.internal;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.BeaconProximityEstimator;
import com.obtebex.idl.java.BeaconProximityEstimatorListener;

/** @cond Doxygen_Suppress */
public class BeaconProximityEstimatorBinding extends BeaconProximityEstimator {
	private final NativeObject nativeObject;
	
	protected BeaconProximityEstimatorBinding(NativeObject nativeObject) {
		this.nativeObject = nativeObject;
	}
	@Override
	public void start() {
		native_start();
	}
	private native void native_start();
	
	@Override
	public void stop() {
		native_stop();
	}
	private native void native_stop();
	
	@Override
	public void pause() {
		native_pause();
	}
	private native void native_pause();
	
	@Override
	public void resume() {
		native_resume();
	}
	private native void native_resume();
	
	@Override
	public void addListener(BeaconProximityEstimatorListener listener) {
		native_addListener(listener);
	}
	private native void native_addListener(BeaconProximityEstimatorListener listener);
	
	@Override
	public void removeListener(BeaconProximityEstimatorListener listener) {
		native_removeListener(listener);
	}
	private native void native_removeListener(BeaconProximityEstimatorListener listener);
	
	/**
	 * Static, so it needs no binding instance; within this class only the Subscription below calls
	 * it.
	 */
	private static native NativeObject createBeaconProximityEstimatorListener(BeaconProximityEstimatorListener listener);
	/**
	 * Built once per binding instance; addListener and removeListener hand the listener to native
	 * code directly and do not go through this field.
	 */
	protected Subscription<BeaconProximityEstimatorListener> weakBeaconProximityEstimatorListenerSubscription = new Subscription<BeaconProximityEstimatorListener>() {
		@Override
		public NativeObject createNativeListener(BeaconProximityEstimatorListener listener) {
			return createBeaconProximityEstimatorListener(listener);
		}
	};
}
/** @endcond */
