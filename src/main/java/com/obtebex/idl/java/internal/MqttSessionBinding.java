/*
 * Turns calls on an MQTT session into native calls: connecting, setting the subscription topic,
 * registering listeners, publishing and disconnecting each forward their arguments to a matching
 * private native method. All of these return void, so no success or failure comes back through a
 * Java return value. The class also holds a Subscription whose factory wraps a MqttSessionListener
 * in a NativeObject through a static native call. The only Java state is the NativeObject from the
 * constructor and that Subscription field.
 */
package com.obtebex.idl.java.internal;

import androidx.annotation.NonNull;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.MqttSession;
import com.obtebex.idl.java.MqttSessionListener;

/**
 * Binding class for handling operations on MqttSession
 *
 * To connect:
 * @code
 * final MqttSession mqttSession = obtebexSdk.getMqttSession(navigationManager);
 * mqttSession.connect("mqtt.example", 1883, "example_username", "example_password");
 * @endcode
 *
 * To subscribe to topic:
 * @code
 * mqttSession.setSubTopic("example_topic");
 * @endcode
 *
 * To listen for updates and send data to a publish topic:
 * @code
 * mqttSession.addListener(mqttListener);
 *
 * mqttSession.publish("example_pub_topic", "test_data");
 * @endcode
 *
 * To remove the listener and disconnect:
 * @code
 * mqttSession.removeListener(mqttListener);
 *
 * mqttSession.disconnect();
 * @endcode
 *
 * @see com.obtebex.idl.java.MqttSession
 */
public class MqttSessionBinding extends MqttSession {
    /**
     * Assigned once in the constructor; no Java method in this class reads it.
     */
    private final NativeObject nativeObject;

    /**
     * Protected, so subclasses and classes in this package can construct it.
     */
    protected MqttSessionBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    private native void native_connect(@NonNull String server, int port, @NonNull String username, @NonNull String password);

    /**
     * The port is passed as a plain int with no range check. For example, 1883 reaches native code
     * as 1883, and a negative number is not rejected in Java.
     */
    @Override
    public void connect(@NonNull String server, int port, @NonNull String username, @NonNull String password)
    {
        native_connect(server, port, username, password);
    }

    private native void native_setSubTopic(@NonNull String subTopic);

    @Override
    public void setSubTopic(@NonNull String subTopic)
    {
        native_setSubTopic(subTopic);
    }

    private native void native_addListener(@NonNull MqttSessionListener listener);

    /**
     * Adding is forwarded as is. Adding the same listener twice, or removing one that was never
     * added, gets no special handling in Java.
     */
    @Override
    public void addListener(@NonNull MqttSessionListener listener)
    {
        native_addListener(listener);
    }

    private native void native_removeListener(@NonNull MqttSessionListener listener);

    @Override
    public void removeListener(@NonNull MqttSessionListener listener)
    {
        native_removeListener(listener);
    }

    private native void native_disconnect();

    @Override
    public void disconnect()
    {
        native_disconnect();
    }

    private native void native_publish(@NonNull String pubTopic, @NonNull String payload);

    @Override
    public void publish(@NonNull String pubTopic, @NonNull String payload)
    {
        native_publish(pubTopic, payload);
    }

    /**
     * Static, so it receives only the listener and none of this instance's state.
     */
    private static native NativeObject createMqttSessionListener(MqttSessionListener listener);

    protected Subscription<MqttSessionListener> weakMqttSessionListenerSubscription =
            new Subscription<MqttSessionListener>()
            {
                @NonNull
                @Override
                public NativeObject createNativeListener(@NonNull MqttSessionListener listener)
                {
                    return createMqttSessionListener(listener);
                }
            };

}
