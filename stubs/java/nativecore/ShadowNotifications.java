/*
 * Stand-in for the native core's notifications: the loaded location's notifications, each tied to
 * a beacon, reach the listeners once when a BLE scan first sees that beacon.
 */
package nativecore;

import com.obtebex.idl.java.NotificationListener;
import com.obtebex.idl.java.RadioMeasurement;
import com.obtebex.idl.java.ReferenceEntryType;
import com.obtebex.idl.java.internal.NotificationBinding;
import com.obtebex.idl.java.internal.NotificationManagerBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ShadowNotifications {
    private ShadowNotifications() {}

    static void radio(List<RadioMeasurement> measurements) {
        for (NotificationManagerBinding manager : Core.all(NotificationManagerBinding.class)) {
            for (RadioMeasurement measurement : measurements) {
                if (measurement.getType() == ReferenceEntryType.BEACON) {
                    ((Manager) Shadow.extract(manager)).beaconSeen(measurement.getId());
                }
            }
        }
    }

    /** Its peer is its location manager. Without a loaded location, no notification can be loaded. */
    @Implements(NotificationManagerBinding.class)
    public static class Manager {
        @RealObject
        Object real;
        private final Core.Listeners<NotificationListener> listeners = new Core.Listeners<>();
        private final Set<String> delivered = new HashSet<>();

        void beaconSeen(String beaconId) {
            JSONObject location = ShadowLocations.Manager.of(Core.peerOf(real)).location;
            if (location == null) {
                if (delivered.add(beaconId)) {
                    listeners.emit(listener -> listener.onNotificationFailed(Core.error(Core.UNKNOWN_LOCATION)));
                }
                return;
            }
            JSONArray notifications = location.optJSONArray("notifications");
            for (int i = 0; notifications != null && i < notifications.length(); i++) {
                JSONObject notification = notifications.optJSONObject(i);
                JSONObject beacon = notification.optJSONObject("beacon");
                String id = beacon.optString("uuid") + ":" + beacon.optInt("major") + ":" + beacon.optInt("minor");
                if (id.equalsIgnoreCase(beaconId) && delivered.add(location.optInt("id") + "/" + notification.optInt("id"))) {
                    NotificationBinding binding = Core.object(NotificationBinding.class, notification);
                    listeners.emit(listener -> listener.onNotificationReceived(binding));
                }
            }
        }

        /** Beacons are only seen while BLE scans, so a listener starts the scan. */
        @Implementation
        protected void native_addNotificationListener(NotificationListener listener) {
            listeners.add(listener);
            ShadowNavigation.startBle();
        }

        @Implementation protected void native_removeNotificationListener(NotificationListener listener) { listeners.remove(listener); }
    }

    @Implements(NotificationBinding.class)
    public static class NotificationShadow extends ShadowModel.Part {
        /**
         * Fixed at true in this stub, however the binding was made.
         */
        @Implementation protected boolean isValid() { return true; }
        @Implementation protected int native_getId() { return json().optInt("id"); }
        @Implementation protected String native_getTitle() { return text("title"); }
        @Implementation protected String native_getContent() { return text("content"); }
        @Implementation protected String native_getImageUrl() { return text("imageUrl"); }
    }
}
