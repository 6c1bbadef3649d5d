/*
 * Stand-in for the native core's end of LifecycleSubscription: it logs each status it is given.
 */
package nativecore;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.sensors.LifecycleSubscription;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Logs each submitted status and ignores the native object.
 */
@Implements(LifecycleSubscription.class)
public class ShadowLifecycleSubscription {
    @Implementation
    protected static void submit(NativeObject nativeObject, int status) {
        Core.log(LogLevel.INFO, "Lifecycle status " + status);
    }
}
