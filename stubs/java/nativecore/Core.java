/*
 * Stand-in for the SDK's native core (a native library outside this repo). Robolectric shadows in
 * this package implement the project's native methods; this class holds what they share: the
 * peers behind the bindings' NativeObject handles, the main-thread scheduler and the core's log.
 */
package nativecore;

import android.util.Log;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Scheduler;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.LogListener;
import com.obtebex.idl.java.LogMessage;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class Core {
    /** Error codes of the core, indexed by code. */
    static final String[] ERRORS = {
            "No error", "Unknown user hash", "Unknown location", "Server can't be read",
            "No such transmitter", "No such file", "Connection failed", "Invalid argument"};
    static final int UNKNOWN_USER = 1, UNKNOWN_LOCATION = 2, SERVER_FAILED = 3, NO_TRANSMITTER = 4,
            NO_FILE = 5, CONNECTION_FAILED = 6, INVALID_ARGUMENT = 7;

    private static final Map<NativeObject, Object> peers = new HashMap<>();
    private static final Map<List<Object>, Object> objects = new HashMap<>();
    private static final Map<Long, Runnable> tasks = new HashMap<>();
    private static long lastId;
    private static Scheduler scheduler;
    /** The location server's folder URL and the user hash, as ObtebexSdk sets them. */
    static String server, userHash;
    /** The BLE scan that the core runs, once a part of it needs one. */
    static Object bleSubscription;
    static final Listeners<LogListener> logListeners = new Listeners<>();

    private Core() {}

    /** Forgets everything, as a new process would; called when the SDK starts the core. */
    static void reset() {
        peers.clear();
        objects.clear();
        tasks.clear();
        logListeners.clear();
        scheduler = null;
        server = null;
        userHash = null;
        bleSubscription = null;
    }

    static long nextId() {
        return ++lastId;
    }

    /** A new handle that the core resolves to the peer. */
    static NativeObject handle(Object peer) {
        NativeObject handle = new NativeObject(nextId());
        peers.put(handle, peer);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T peer(NativeObject handle) {
        return (T) peers.get(handle);
    }

    /** The peer behind a binding created by {@link #binding}. */
    static <T> T peerOf(Object binding) {
        return peer(ReflectionHelpers.getField(binding, "nativeObject"));
    }

    /** A new binding of the given class around the peer. */
    static <T> T binding(Class<T> bindingClass, Object peer) {
        return ReflectionHelpers.callConstructor(bindingClass,
                ClassParameter.from(NativeObject.class, handle(peer)));
    }

    /** The one binding of that class for those inputs, created on first use; they are its peer. */
    @SuppressWarnings("unchecked")
    static <T> T object(Class<T> bindingClass, Object... inputs) {
        List<Object> key = new ArrayList<>(Arrays.asList(inputs));
        key.add(0, bindingClass);
        return (T) objects.computeIfAbsent(key, k -> binding(bindingClass, inputs.length == 1 ? inputs[0] : Arrays.asList(inputs)));
    }

    /** Every binding of that class that {@link #object} made. */
    @SuppressWarnings("unchecked")
    static <T> List<T> all(Class<T> bindingClass) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<List<Object>, Object> entry : objects.entrySet()) {
            if (entry.getKey().get(0) == bindingClass) {
                found.add((T) entry.getValue());
            }
        }
        return found;
    }

    /** Runs the task on the main thread after the delay, through the project's scheduler. */
    static void post(long delayMs, Runnable task) {
        if (scheduler == null) {
            scheduler = new Scheduler();
        }
        long id = nextId();
        tasks.put(id, task);
        scheduler.dispatchDelayed(id, delayMs);
    }

    static void post(Runnable task) {
        post(0, task);
    }

    static void run(long id) {
        Runnable task = tasks.remove(id);
        if (task != null) {
            task.run();
        }
    }

    static Error error(int code) {
        return new Error(ERRORS[code]);
    }

    static void log(LogLevel level, String message) {
        Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARNING ? Log.WARN : Log.INFO,
                "OBTEBEX_CORE", message);
        LogMessage logMessage = new LogMessage(level, message);
        logListeners.emit(listener -> listener.onMessageRecieved(logMessage));
    }

    /** Listeners of one kind; each event reaches, on the main thread, those still added then. */
    static final class Listeners<L> {
        private final List<L> added = new ArrayList<>();

        void add(L listener) {
            if (!added.contains(listener)) {
                added.add(listener);
            }
        }

        void remove(L listener) {
            added.remove(listener);
        }

        void clear() {
            added.clear();
        }

        void emit(Consumer<L> event) {
            for (L listener : new ArrayList<>(added)) {
                post(() -> {
                    if (added.contains(listener)) {
                        event.accept(listener);
                    }
                });
            }
        }
    }
}
