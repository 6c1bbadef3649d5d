/*
 * Stand-in for the native core's end of NetworkSubscription: it logs each status it is given.
 */
package nativecore;

import com.obtebex.common.NativeObject;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.sensors.NetworkSubscription;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

@Implements(NetworkSubscription.class)
public class ShadowNetworkSubscription extends ShadowBroadcastReceiver {
    /**
     * Here nativePromise is ignored, and the status only reaches the log.
     */
    @Implementation
    protected static void submit(NativeObject nativePromise, int status) {
        Core.log(LogLevel.INFO, "Network status " + status);
    }
}
