/*
 * Stand-in for the native core's key-value storages: each storage hands on to the app's
 * SharedPreferences under a file name made from its name, and the list of names is kept in one
 * more, under a name that no storage's file takes.
 */
package nativecore;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtebex.idl.java.KeyValueStorage;
import com.obtebex.idl.java.internal.KeyValueStorageBinding;
import com.obtebex.idl.java.internal.StorageManagerBinding;
import com.obtebex.sdk.Obtebex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ShadowStorage {
    private static final String PREFIX = "obtebex_storage_";

    private ShadowStorage() {}

    /** The storage's file name: its name encoded, so that any name makes one file name of its own. */
    private static String file(String name) {
        return PREFIX + URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    private static SharedPreferences preferences(String name) {
        return Obtebex.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Implements(StorageManagerBinding.class)
    public static class Manager {
        private final SharedPreferences names = preferences("obtebex_storages");

        private Set<String> list() {
            return new HashSet<>(names.getStringSet("names", Collections.emptySet()));
        }

        @Implementation
        protected ArrayList<String> native_getStorageList() {
            ArrayList<String> list = new ArrayList<>(list());
            Collections.sort(list);
            return list;
        }

        @Implementation
        protected KeyValueStorage native_getStorage(String name) {
            Set<String> list = list();
            if (list.add(name)) {
                names.edit().putStringSet("names", list).apply();
            }
            return Core.object(KeyValueStorageBinding.class, file(name));
        }

        @Implementation
        protected void native_removeStorage(String name) {
            Set<String> list = list();
            list.remove(name);
            names.edit().putStringSet("names", list).apply();
            preferences(file(name)).edit().clear().apply();
            Obtebex.getApplicationContext().deleteSharedPreferences(file(name));
        }
    }

    /**
     * Each getter gives its default for a missing key or one of another type. SharedPreferences
     * has no double, so a double is kept as a one-element string set, a type no other getter reads.
     */
    @Implements(KeyValueStorageBinding.class)
    public static class Storage {
        @RealObject
        Object real;

        private SharedPreferences preferences() {
            return ShadowStorage.preferences(Core.<String>peerOf(real));
        }

        private <T> T get(String key, T defaultValue, Class<T> type) {
            Object value = preferences().getAll().get(key);
            return type.isInstance(value) ? type.cast(value) : defaultValue;
        }

        @Implementation protected boolean native_contains(String key) { return preferences().contains(key); }
        @Implementation protected ArrayList<String> native_getKeys() { return new ArrayList<>(preferences().getAll().keySet()); }
        @Implementation protected int native_getInt(String key, int defaultValue) { return get(key, defaultValue, Integer.class); }
        @Implementation protected long native_getLong(String key, long defaultValue) { return get(key, defaultValue, Long.class); }
        @Implementation protected boolean native_getBool(String key, boolean defaultValue) { return get(key, defaultValue, Boolean.class); }
        @Implementation protected float native_getFloat(String key, float defaultValue) { return get(key, defaultValue, Float.class); }
        @Implementation protected String native_getString(String key, String defaultValue) { return get(key, defaultValue, String.class); }
        @Implementation protected void native_putInt(String key, int value) { preferences().edit().putInt(key, value).apply(); }
        @Implementation protected void native_putLong(String key, long value) { preferences().edit().putLong(key, value).apply(); }
        @Implementation protected void native_putBool(String key, boolean value) { preferences().edit().putBoolean(key, value).apply(); }
        @Implementation protected void native_putFloat(String key, float value) { preferences().edit().putFloat(key, value).apply(); }
        @Implementation protected void native_putString(String key, String value) { preferences().edit().putString(key, value).apply(); }
        @Implementation protected void native_remove(String key) { preferences().edit().remove(key).apply(); }
        @Implementation protected void native_clear() { preferences().edit().clear().apply(); }

        @Implementation
        protected double native_getDouble(String key, double defaultValue) {
            Set<?> value = get(key, null, Set.class);
            return value == null || value.size() != 1 ? defaultValue : Double.parseDouble(String.valueOf(value.iterator().next()));
        }

        @Implementation
        protected void native_putDouble(String key, double value) {
            preferences().edit().putStringSet(key, Collections.singleton(Double.toString(value))).apply();
        }
    }
}
