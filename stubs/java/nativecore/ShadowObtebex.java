/*
 * Stand-in for the native core: its start-up, run by Obtebex.initialize once the library loads.
 */
package nativecore;

import com.obtebex.idl.java.LogLevel;
import com.obtebex.platform.CheckPermission;
import com.obtebex.sdk.Obtebex;
import com.obtebex.sensors.LifecycleSubscription;
import com.obtebex.sensors.NetworkSubscription;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(Obtebex.class)
public class ShadowObtebex {
    /** Checks the permissions, then follows the app's lifecycle and the network. */
    @Implementation
    protected static void nativeInitUiThread() {
        Core.reset();
        ReflectionHelpers.callStaticMethod(CheckPermission.class, "checkPermissions");
        new LifecycleSubscription().subscribe(Core.handle("lifecycle"));
        new NetworkSubscription().subscribe(Core.handle("network"));
        Core.log(LogLevel.INFO, "Core started");
    }
}
