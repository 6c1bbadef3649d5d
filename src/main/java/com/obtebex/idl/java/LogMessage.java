/*
 * Immutable pair of a level and text; toString gives LogMessage{level=L,message=t} for level L and
 * text t.
 */
package com.obtebex.idl.java;

/**
 * A message of the core's log.
 */
public final class LogMessage {
    final LogLevel level;
    final String message;

    public LogMessage(LogLevel level, String message) {
        this.level = level;
        this.message = message;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LogMessage{level=" + level + ",message=" + message + "}";
    }
}
