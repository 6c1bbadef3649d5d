/*
 * Stand-in for the native core's location list, location loading and location editing, read from
 * and written to the stand-in server.
 */
package nativecore;

import com.obtebex.idl.java.Location;
import com.obtebex.idl.java.LocationEditListener;
import com.obtebex.idl.java.LocationInfo;
import com.obtebex.idl.java.LocationListListener;
import com.obtebex.idl.java.LocationListener;
import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.TransmitterStatus;
import com.obtebex.idl.java.internal.LocationBinding;
import com.obtebex.idl.java.internal.LocationEditManagerBinding;
import com.obtebex.idl.java.internal.LocationListManagerBinding;
import com.obtebex.idl.java.internal.LocationManagerBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class ShadowLocations {
    private ShadowLocations() {}

    @Implements(LocationListManagerBinding.class)
    public static class ListManager {
        private final Core.Listeners<LocationListListener> listeners = new Core.Listeners<>();
        private HashMap<Integer, LocationInfo> locations = new HashMap<>();

        @Implementation
        protected void native_addLocationListListener(LocationListListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void native_removeLocationListListener(LocationListListener listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected HashMap<Integer, LocationInfo> native_getLocationList() {
            return new HashMap<>(locations);
        }

        @Implementation
        protected void native_updateLocationList() {
            try {
                JSONArray list = new JSONArray(Server.read("locations.json", Core.SERVER_FAILED));
                HashMap<Integer, LocationInfo> read = new HashMap<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    read.put(info.getInt("id"), new LocationInfo(info.getInt("id"), info.optInt("version"), info.optString("name")));
                }
                locations = read;
                listeners.emit(listener -> listener.onLocationListLoaded(new HashMap<>(read)));
            } catch (Server.ServerException e) {
                listeners.emit(listener -> listener.onLocationListFailed(e.error()));
            } catch (JSONException e) {
                listeners.emit(listener -> listener.onLocationListFailed(Core.error(Core.SERVER_FAILED)));
            }
        }
    }

    /** The loaded location: the JSON that its bindings read, and what the server last gave. */
    @Implements(LocationManagerBinding.class)
    public static class Manager {
        private final Core.Listeners<LocationListener> listeners = new Core.Listeners<>();
        private int locationId = -1;
        private int updateInterval, updates;
        private String loaded;
        JSONObject location;

        static Manager of(Object locationManager) {
            return Shadow.extract(locationManager);
        }

        /** The loaded location's binding, or null. */
        Location location() {
            return location == null ? null : Core.object(LocationBinding.class, location);
        }

        @Implementation
        protected void native_addLocationListener(LocationListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void native_removeLocationListener(LocationListener listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected int native_getLocationId() {
            return locationId;
        }

        @Implementation
        protected void native_setLocationUpdateInterval(int interval) {
            updateInterval = interval;
            scheduleUpdate();
        }

        /** Every updateInterval seconds, loads the location again when the server holds a higher version. */
        private void scheduleUpdate() {
            int ofRun = ++updates;
            if (updateInterval > 0) {
                Core.post(updateInterval * 1000L, () -> update(ofRun));
            }
        }

        private void update(int ofRun) {
            if (ofRun != updates) {
                return;
            }
            try {
                String json = Server.read("location_" + locationId + ".json", Core.UNKNOWN_LOCATION);
                if (location != null && new JSONObject(json).optInt("version") > location.optInt("version")) {
                    load(json);
                }
            } catch (Server.ServerException | JSONException e) {
                Core.log(LogLevel.WARNING, "Location " + locationId + " not updated: " + e.getMessage());
            }
            scheduleUpdate();
        }

        @Implementation
        protected void native_setLocationId(int id) {
            locationId = id;
            scheduleUpdate();
            try {
                load(Server.read("location_" + id + ".json", Core.UNKNOWN_LOCATION));
                Core.log(LogLevel.INFO, "Location " + id + " loaded");
            } catch (Server.ServerException e) {
                Core.log(LogLevel.ERROR, "Location " + id + ": " + e.getMessage());
                listeners.emit(listener -> listener.onLocationFailed(id, e.error()));
            }
        }

        @Implementation
        protected void native_revertChanges() {
            if (loaded != null) {
                load(loaded);
            }
        }

        /** Writes the changed location back to the server as its next version, and lists that version. */
        @Implementation
        protected void native_commitChanges() {
            if (location == null) {
                return;
            }
            int id = location.optInt("id");
            try {
                JSONArray list = new JSONArray(Server.read("locations.json", Core.SERVER_FAILED));
                JSONObject committed = committed(new JSONObject(location.toString()));
                JSONObject info = ShadowModel.find(list, "id", id);
                if (info != null) {
                    info.put("version", committed.optInt("version"));
                }
                Server.write("location_" + id + ".json", committed.toString(1).getBytes(StandardCharsets.UTF_8));
                Server.write("locations.json", list.toString(1).getBytes(StandardCharsets.UTF_8));
                committed(location);
                loaded = location.toString();
                Core.log(LogLevel.INFO, "Location " + id + " uploaded");
                listeners.emit(listener -> listener.onLocationUploaded(id));
            } catch (Server.ServerException e) {
                listeners.emit(listener -> listener.onLocationFailed(id, e.error()));
            } catch (JSONException e) {
                listeners.emit(listener -> listener.onLocationFailed(id, Core.error(Core.SERVER_FAILED)));
            }
        }

        /** Marks the location committed: not modified, at its next version, with no transmitter statuses. */
        private static JSONObject committed(JSONObject location) throws JSONException {
            location.remove("modified");
            location.put("version", location.optInt("version") + 1);
            for (JSONObject sublocation : sublocations(location)) {
                for (String kind : new String[] {"beacons", "eddystones", "wifis"}) {
                    JSONArray items = sublocation.optJSONArray(kind);
                    for (int i = 0; items != null && i < items.length(); i++) {
                        items.getJSONObject(i).remove("status");
                    }
                }
            }
            return location;
        }

        private void load(String json) {
            try {
                JSONObject read = new JSONObject(json);
                for (JSONObject sublocation : sublocations(read)) {
                    sublocation.put("locationId", read.getInt("id"));
                    for (String kind : new String[] {"venues", "zones", "beacons", "eddystones", "wifis", "referencePoints"}) {
                        JSONArray items = sublocation.optJSONArray(kind);
                        for (int i = 0; items != null && i < items.length(); i++) {
                            place(items.getJSONObject(i), sublocation);
                        }
                    }
                }
                loaded = json;
                location = read;
                Location binding = location();
                listeners.emit(listener -> listener.onLocationLoaded(binding));
            } catch (JSONException e) {
                listeners.emit(listener -> listener.onLocationFailed(locationId, Core.error(Core.SERVER_FAILED)));
            }
        }
    }

    static JSONObject[] sublocations(JSONObject location) {
        JSONArray array = location.optJSONArray("sublocations");
        JSONObject[] sublocations = new JSONObject[array == null ? 0 : array.length()];
        for (int i = 0; i < sublocations.length; i++) {
            sublocations[i] = array.optJSONObject(i);
        }
        return sublocations;
    }

    static void place(JSONObject item, JSONObject sublocation) throws JSONException {
        item.put("locationId", sublocation.getInt("locationId")).put("sublocationId", sublocation.getInt("id"));
    }

    /** Edits change the loaded location in place; the server sees them on commitChanges. */
    @Implements(LocationEditManagerBinding.class)
    public static class EditManager {
        @RealObject
        Object real;
        private final Core.Listeners<LocationEditListener> listeners = new Core.Listeners<>();

        @Implementation
        protected void native_addLocationEditListener(LocationEditListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void native_removeLocationEditListener(LocationEditListener listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected void native_addBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power) {
            put(sublocationId, "beacons", true, item("uuid", uuid, "major", major, "minor", minor), location, name, power);
        }

        @Implementation
        protected void native_editBeacon(int sublocationId, String uuid, int major, int minor, Point location, String name, Integer power) {
            put(sublocationId, "beacons", false, item("uuid", uuid, "major", major, "minor", minor), location, name, power);
        }

        @Implementation
        protected void native_removeBeacon(int sublocationId, String uuid, int major, int minor) {
            remove(sublocationId, "beacons", item("uuid", uuid, "major", major, "minor", minor));
        }

        @Implementation
        protected void native_addEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power) {
            put(sublocationId, "eddystones", true, item("namespaceId", namespaceId, "instanceId", instanceId), location, name, power);
        }

        @Implementation
        protected void native_editEddystone(int sublocationId, String namespaceId, String instanceId, Point location, String name, Integer power) {
            put(sublocationId, "eddystones", false, item("namespaceId", namespaceId, "instanceId", instanceId), location, name, power);
        }

        @Implementation
        protected void native_removeEddystone(int sublocationId, String namespaceId, String instanceId) {
            remove(sublocationId, "eddystones", item("namespaceId", namespaceId, "instanceId", instanceId));
        }

        @Implementation
        protected void native_addWifi(int sublocationId, String mac, Point location, String name) {
            put(sublocationId, "wifis", true, item("mac", mac, "rtt", false), location, name, null);
        }

        @Implementation
        protected void native_editWifi(int sublocationId, String mac, Point location, String name) {
            put(sublocationId, "wifis", false, item("mac", mac, "rtt", false), location, name, null);
        }

        @Implementation
        protected void native_removeWifi(int sublocationId, String mac) {
            remove(sublocationId, "wifis", item("mac", mac, "rtt", false));
        }

        @Implementation
        protected void native_addWifiRtt(int sublocationId, String mac, Point location, String name) {
            put(sublocationId, "wifis", true, item("mac", mac, "rtt", true), location, name, null);
        }

        @Implementation
        protected void native_editWifiRtt(int sublocationId, String mac, Point location, String name) {
            put(sublocationId, "wifis", false, item("mac", mac, "rtt", true), location, name, null);
        }

        @Implementation
        protected void native_removeWifiRtt(int sublocationId, String mac) {
            remove(sublocationId, "wifis", item("mac", mac, "rtt", true));
        }

        /** The members that identify a transmitter, as name and value pairs. */
        private static JSONObject item(Object... members) {
            JSONObject item = new JSONObject();
            for (int i = 0; i < members.length; i += 2) {
                try {
                    item.put((String) members[i], members[i + 1]);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return item;
        }

        private static boolean matches(JSONObject item, JSONObject key) {
            for (java.util.Iterator<String> names = key.keys(); names.hasNext(); ) {
                String name = names.next();
                if (!String.valueOf(key.opt(name)).equalsIgnoreCase(String.valueOf(item.opt(name) == null ? false : item.opt(name)))) {
                    return false;
                }
            }
            return true;
        }

        private Manager manager() {
            return Manager.of(Core.peerOf(real));
        }

        private JSONObject sublocation(int sublocationId) {
            Manager manager = manager();
            return manager.location == null ? null : ShadowModel.find(manager.location.optJSONArray("sublocations"), "id", sublocationId);
        }

        private int indexOf(JSONArray items, JSONObject key) {
            for (int i = 0; items != null && i < items.length(); i++) {
                if (matches(items.optJSONObject(i), key)) {
                    return i;
                }
            }
            return -1;
        }

        /** Adds the transmitter, or edits the one there; refuses an add of one there or an edit of one missing. */
        private void put(int sublocationId, String kind, boolean add, JSONObject key, Point point, String name, Integer power) {
            JSONObject sublocation = sublocation(sublocationId);
            try {
                JSONArray items = sublocation == null ? null : sublocation.optJSONArray(kind);
                if (sublocation != null && items == null) {
                    sublocation.put(kind, items = new JSONArray());
                }
                int index = indexOf(items, key);
                if (sublocation == null || add == (index >= 0)) {
                    failed(add ? "add" : "edit", kind, key);
                    return;
                }
                JSONObject item = add ? key : items.getJSONObject(index);
                item.put("x", point.getX()).put("y", point.getY()).put("name", name).put("power", power);
                item.put("status", add || ShadowModel.status(item) == TransmitterStatus.NEW ? TransmitterStatus.NEW : TransmitterStatus.MODIFIED);
                if (add) {
                    place(item, sublocation);
                    items.put(item);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            edited();
        }

        private void remove(int sublocationId, String kind, JSONObject key) {
            JSONObject sublocation = sublocation(sublocationId);
            JSONArray items = sublocation == null ? null : sublocation.optJSONArray(kind);
            int index = indexOf(items, key);
            if (index < 0) {
                failed("remove", kind, key);
                return;
            }
            items.remove(index);
            edited();
        }

        private void failed(String action, String kind, JSONObject key) {
            Core.log(LogLevel.ERROR, "Can't " + action + " " + kind + " " + key + ": " + Core.ERRORS[Core.NO_TRANSMITTER]);
        }

        private void edited() {
            Manager manager = manager();
            try {
                manager.location.put("modified", true);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Location location = manager.location();
            listeners.emit(listener -> listener.onLocationEdited(location));
        }
    }
}
