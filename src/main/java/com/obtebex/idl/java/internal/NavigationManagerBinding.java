package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.PositionListener;

/**
 * Binding class for handling operations on NavigationManager
 *
 * This class defines methods that allow to add and remove position listeners and control log recording.
 *
 */
public class NavigationManagerBinding extends NavigationManager {
    /**
     * No method in this class reads this field after construction.
     */
    private final NativeObject nativeObject;

    /**
     * Protected, so subclasses outside the package can construct it.
     */
    protected NavigationManagerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    /**
     * Adds position listener.
     * @param listener - position listener which will be added.
     */
    private native void native_addPositionListener(@NonNull PositionListener listener);

    @Override
    public void addPositionListener(@NonNull PositionListener listener)
    {
        // listener must be non-null. No Java-side list is kept, so registration state exists only
        // in native code.
        native_addPositionListener(listener);
    }

    /**
     * Starts log recording.
     */
    private native void native_startLogRecording();

    @Override
    public void startLogRecording()
    {
        // No Java field tracks whether recording is active. Pairing start with stop is left to the
        // caller and native code.
        native_startLogRecording();
    }

    /**
     * Adds a checkpoint.
     * @param point - new checkpoint location.
     */
    private native void native_addCheckPoint(@NonNull LocationPoint point);

    @Override
    public void addCheckPoint(@NonNull LocationPoint point)
    {
        // point must be non-null.
        native_addCheckPoint(point);
    }

    /**
     * Stops log recording.
     */
    private native void native_stopLogRecording();

    @Override
    public void stopLogRecording()
    {
        native_stopLogRecording();
    }

    /**
     * Adds a location measurement.
     *
     * @param position - measured position.
     * @param accuracy - accuracy of the measured position
     * @param provider - provider of the measured position
     */
    private native void native_addLocationMeasurement(@NonNull GlobalPoint position, float accuracy, @NonNull String provider);

    @Override
    public void addLocationMeasurement(@NonNull GlobalPoint position, float accuracy, @NonNull String provider)
    {
        // position and provider must be non-null. accuracy is passed through without a range
        // check.
        native_addLocationMeasurement(position, accuracy, provider);
    }

    /**
     * Removes position listener.
     * @param listener - position listener which will be removed.
     */
    private native void native_removePositionListener(@NonNull PositionListener listener);

    @Override
    public void removePositionListener(@NonNull PositionListener listener)
    {
        // Nothing here checks that the listener was added before.
        native_removePositionListener(listener);
    }

    /**
     * Static, so the native factory gets only the listener.
     */
    private static native NativeObject createPositionListener(PositionListener listener);

    /**
     * Each createNativeListener call goes through the static factory. The field is protected so
     * subclasses can reach it.
     */
    protected Subscription<PositionListener> weakPositionListenerSubscription =
            new Subscription<PositionListener>()
            {
                @NonNull
                @Override
                public NativeObject createNativeListener(@NonNull PositionListener listener)
                {
                    return createPositionListener(listener);
                }
            };
}
