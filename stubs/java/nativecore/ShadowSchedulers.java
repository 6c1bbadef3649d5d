/*
 * Stand-in for the native core's end of both schedulers: run executes the callback that the core
 * dispatched under that id.
 */
package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowSchedulers {
    private ShadowSchedulers() {}

    @Implements(com.obtebex.common.Scheduler.class)
    public static class Common {
        @Implementation
        protected static void run(long callbackPtr) {
            Core.run(callbackPtr);
        }
    }

    @Implements(com.obtebex.async.Scheduler.class)
    public static class Async {
        @Implementation
        protected static void run(long eventID) {
            Core.run(eventID);
        }
    }
}
