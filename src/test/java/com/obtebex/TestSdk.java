package com.obtebex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.sdk.Obtebex;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the SDK as a new process would, since Robolectric keeps statics between tests. */
final class TestSdk {
    private TestSdk() {}

    static void newProcess() {
        ReflectionHelpers.setStaticField(Obtebex.class, "applicationContext_", null);
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.obtebex.sdk.NativeLibLoader"), "sNativeLibraryLoaded", false);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ObtebexSdk start() {
        newProcess();
        Obtebex.initialize(RuntimeEnvironment.getApplication());
        idle();
        return ObtebexSdk.getInstance();
    }

    /** Runs what is due on the main thread, where the core delivers its events. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
