/*
 * Immutable pair of an event type and the Zone it concerns; toString embeds the zone's own
 * toString, so printing an event prints the zone.
 */
package com.obtebex.idl.java;

/**
 * A position entering or leaving a zone.
 */
public final class ZoneEvent {
    final ZoneEventType type;
    final Zone zone;

    public ZoneEvent(ZoneEventType type, Zone zone) {
        this.type = type;
        this.zone = zone;
    }

    public ZoneEventType getType() {
        return type;
    }

    public Zone getZone() {
        return zone;
    }

    @Override
    public String toString() {
        return "ZoneEvent{type=" + type + ",zone=" + zone + "}";
    }
}
