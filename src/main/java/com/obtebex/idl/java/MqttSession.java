/*
 * Abstract MQTT client session that connects to a server with user credentials, sets a
 * subscription topic, publishes messages and disconnects. Callers register MqttSessionListener
 * callbacks through it and can remove them again.
 */
package com.obtebex.idl.java;

public abstract class MqttSession
{
    abstract public void connect(String server, int port, String userName, String password);
    abstract public void setSubTopic(String topic);
    abstract public void addListener(MqttSessionListener listener);
    abstract public void removeListener(MqttSessionListener listener);
    abstract public void disconnect();
    abstract public void publish(String topic, String message);
};
