/*
 * Stand-in for the native core's MQTT session, handed on to the Eclipse Paho client: it connects
 * to the broker given, publishes, and publishes each new position to the session's topic.
 */
package nativecore;

import com.obtebex.idl.java.LogLevel;
import com.obtebex.idl.java.MqttSessionListener;
import com.obtebex.idl.java.Position;
import com.obtebex.idl.java.internal.MqttSessionBinding;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.nio.charset.StandardCharsets;

/** Its peer is its navigation manager. */
@Implements(MqttSessionBinding.class)
public class ShadowMqtt {
    @RealObject
    Object real;
    private final Core.Listeners<MqttSessionListener> listeners = new Core.Listeners<>();
    private MqttClient client;
    private String subTopic;

    static void positionChanged(Object navigationManager, Position position) {
        for (MqttSessionBinding session : Core.all(MqttSessionBinding.class)) {
            ShadowMqtt shadow = Shadow.extract(session);
            if (Core.peerOf(session) == navigationManager && shadow.subTopic != null && shadow.client != null) {
                try {
                    JSONObject message = new JSONObject().put("latitude", position.getPoint().getLatitude())
                            .put("longitude", position.getPoint().getLongitude()).put("accuracy", position.getAccuracy());
                    if (position.getLocationPoint() != null) {
                        message.put("sublocationId", position.getLocationPoint().getSublocationId())
                                .put("x", position.getLocationPoint().getPoint().getX()).put("y", position.getLocationPoint().getPoint().getY());
                    }
                    shadow.native_publish(shadow.subTopic, message.toString());
                } catch (JSONException e) {
                    Core.log(LogLevel.ERROR, "Position not published: " + e.getMessage());
                }
            }
        }
    }

    private void failed(Exception e) {
        Core.log(LogLevel.ERROR, "MQTT: " + e.getMessage());
        listeners.emit(listener -> listener.onError(new Error(e.getMessage(), e)));
    }

    @Implementation
    protected void native_connect(String server, int port, String username, String password) {
        native_disconnect();
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setConnectionTimeout(5);
            if (username != null && !username.isEmpty()) {
                options.setUserName(username);
                options.setPassword(password == null ? new char[0] : password.toCharArray());
            }
            MqttClient newClient = new MqttClient("tcp://" + server + ":" + port, "obtebex-" + Core.nextId(), new MemoryPersistence());
            newClient.connect(options);
            client = newClient;
            listeners.emit(MqttSessionListener::onConnected);
        } catch (MqttException | RuntimeException e) {
            failed(e);
        }
    }

    @Implementation
    protected void native_publish(String pubTopic, String payload) {
        try {
            if (client == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            client.publish(pubTopic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            listeners.emit(MqttSessionListener::onMessagePublished);
        } catch (MqttException | RuntimeException e) {
            failed(e);
        }
    }

    @Implementation
    protected void native_disconnect() {
        if (client != null) {
            try {
                client.disconnect();
                client.close();
            } catch (MqttException e) {
                failed(e);
            }
            client = null;
        }
    }

    @Implementation protected void native_setSubTopic(String topic) { subTopic = topic; }
    @Implementation protected void native_addListener(MqttSessionListener listener) { listeners.add(listener); }
    @Implementation protected void native_removeListener(MqttSessionListener listener) { listeners.remove(listener); }
}
