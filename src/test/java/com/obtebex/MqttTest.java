/*
 * Tests the MQTT session against an in-process Moquette broker and a Paho subscriber on the
 * loopback address. Setup starts the SDK, loads floor 11 and gets the navigation manager whose
 * positions the session can publish. One listener records connection, error and publish callbacks
 * in order, and each test compares that sequence; the second test points the session at a port
 * with nothing listening.
 */
package com.obtebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtebex.idl.java.LocationPoint;
import com.obtebex.idl.java.MqttSession;
import com.obtebex.idl.java.MqttSessionListener;
import com.obtebex.idl.java.NavigationManager;
import com.obtebex.idl.java.ObtebexSdk;
import com.obtebex.idl.java.Point;
import com.obtebex.idl.java.Sublocation;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 25: the MQTT session, against a broker on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MqttTest {
    private ObtebexSdk sdk;
    private NavigationManager navigationManager;
    private Sublocation floor;
    private final List<String> events = new ArrayList<>();
    /**
     * Shared by both tests; the first removes it before disconnecting, so later callbacks are not
     * recorded.
     */
    private final MqttSessionListener listener = new MqttSessionListener() {
        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onError(Error error) {
            events.add("error");
        }

        @Override
        public void onMessagePublished() {
            events.add("published");
        }
    };

    @Before
    public void start() throws Exception {
        sdk = TestSdk.startWithServer();
        floor = TestSdk.loadLocation(sdk.getLocationManager()).getSublocationById(11);
        navigationManager = sdk.getNavigationManager(sdk.getLocationManager());
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the OS choose a free port; the socket is closed on return so the
        // broker can bind it, or so that nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void sessionPublishesMessagesAndPositionsToTheBroker() throws Exception {
        int port = freePort();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        // Only a plain TCP listener is opened, with no persistence or telemetry, and anonymous
        // clients are allowed, which is why the session can connect with empty credentials.
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        Server broker = new Server();
        broker.startServer(config);
        MqttClient subscriber = new MqttClient("tcp://127.0.0.1:" + port, "subscriber", new MemoryPersistence());
        try {
            LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
            subscriber.connect();
            // The callback runs on Paho's thread, so messages reach the test thread through a
            // blocking queue polled with a timeout.
            subscriber.subscribe("obtebex/#", 1, (topic, message) -> received.add(topic + " " + new String(message.getPayload(), "UTF-8")));

            MqttSession session = sdk.getMqttSession(navigationManager);
            session.addListener(listener);
            session.connect("127.0.0.1", port, "", "");
            session.publish("obtebex/hello", "hi");
            // An empty topic is expected to produce the error event between the two published
            // events.
            session.publish("", "no topic");
            session.setSubTopic("obtebex/position");
            // With a sub-topic set, the position from this measurement is expected on the broker
            // as JSON carrying sublocationId 11.
            navigationManager.addLocationMeasurement(floor.localToGlobal(new LocationPoint(new Point(10, 20), 1, 11)), 2, "test");
            TestSdk.idle();

            assertEquals("obtebex/hello hi", received.poll(5, TimeUnit.SECONDS));
            String position = received.poll(5, TimeUnit.SECONDS);
            assertTrue(position, position.startsWith("obtebex/position {") && position.contains("\"sublocationId\":11"));
            session.removeListener(listener);
            session.disconnect();
            session.publish("obtebex/hello", "after");
            TestSdk.idle();
            // The second published is the position; the publish after disconnect is not recorded
            // because the listener is already removed.
            assertEquals(List.of("connected", "published", "error", "published"), events);
        } finally {
            // The finally block closes the subscriber and stops the broker even when an assert
            // fails.
            subscriber.disconnect();
            broker.stopServer();
        }
    }

    @Test
    public void nothingListeningGivesAnError() throws Exception {
        MqttSession session = sdk.getMqttSession(navigationManager);
        session.addListener(listener);
        // Both connect and publish fail on a closed port, each giving one error.
        session.connect("127.0.0.1", freePort(), "user", "password");
        session.publish("obtebex/hello", "hi");
        TestSdk.idle();

        assertEquals(List.of("error", "error"), events);
    }
}
