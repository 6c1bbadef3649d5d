package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.NotificationListener;
import com.obtebex.idl.java.NotificationManager;

/**
 * Binding class for handling operations on NotificationManager
 *
 * This class allows to add/remove listeners of notifications.
 *
 * To get NotificationManager instance:
 * @code
 * locationManager = obtebexSdk.getLocationManager();
 * notificationManager = obtebexSdk.getNotificationManager(locationManager);
 * @endcode
 *
 * To add and remove NotificationListener instances:
 * @code
 * notificationManager.addNotificationListener(listener);
 * notificationManager.removeNotificationListener(listener);
 * @endcode
 *
 * @see com.obtebex.idl.java.Notification
 * @see com.obtebex.idl.java.NotificationListener
 *
 */
public class NotificationManagerBinding extends NotificationManager {
    /**
     * No method in this class reads this field after construction.
     */
    private final NativeObject nativeObject;

    /**
     * Protected, so subclasses outside the package can construct it.
     */
    protected NotificationManagerBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    /**
     * Adds notification listener.
     * @param listener - notification listener which will be added.
     */
    private native void native_addNotificationListener(@NonNull NotificationListener listener);

    @Override
    public void addNotificationListener(@NonNull NotificationListener listener)
    {
        // listener must be non-null. It goes straight to native code, and no Java-side list is
        // kept.
        native_addNotificationListener(listener);
    }

    /**
     * Removes notification listener.
     * @param listener - notification listener which will be removed.
     */
    private native void native_removeNotificationListener(@NonNull NotificationListener listener);

    @Override
    public void removeNotificationListener(@NonNull NotificationListener listener)
    {
        // Nothing here checks that the listener was added before removal.
        native_removeNotificationListener(listener);
    }

    /**
     * Static, so the native factory gets only the listener and no reference to this manager.
     */
    private static native NativeObject createNotificationListener(NotificationListener listener);

    /**
     * Each createNativeListener call goes through the static factory. The field is protected so
     * subclasses can reach it.
     */
    protected Subscription<NotificationListener> weakNotificationListenerSubscription =
            new Subscription<NotificationListener>()
            {
                @NonNull
                @Override
                public NativeObject createNativeListener(@NonNull NotificationListener listener)
                {
                    return createNotificationListener(listener);
                }
            };
}
