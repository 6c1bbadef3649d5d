/*
 * Stand-in for the native core's logger: subscribed listeners hear what the stand-in logs.
 */
package nativecore;

import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.Logger;
import com.obtebex.idl.java.internal.LoggerBinding;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LoggerBinding.class)
public class ShadowLogger {
    @Implementation protected static Logger getLogger() { return Core.object(LoggerBinding.class); }
    @Implementation protected boolean isValid() { return true; }
    @Implementation protected void native_subscribe(LogListener listener) { Core.logListeners.add(listener); }
    @Implementation protected void native_unsubscribe(LogListener listener) { Core.logListeners.remove(listener); }
}
