/*
 * Immutable tagged value in which type says which of the two event fields to read. The constructor
 * doesn't check that the set field matches the type, so readers should switch on getType and treat
 * the other field as null.
 */
package com.obtebex.idl.java;

/**
 * An event on a route; the member that belongs to its type is set, the other is null.
 */
public final class RouteEvent {
    final RouteEventType type;
    final TurnEvent turnEvent;
    final TargetReachedEvent targetReachedEvent;

    public RouteEvent(RouteEventType type, TurnEvent turnEvent, TargetReachedEvent targetReachedEvent) {
        this.type = type;
        this.turnEvent = turnEvent;
        this.targetReachedEvent = targetReachedEvent;
    }

    public RouteEventType getType() {
        return type;
    }

    public TurnEvent getTurnEvent() {
        return turnEvent;
    }

    public TargetReachedEvent getTargetReachedEvent() {
        return targetReachedEvent;
    }

    @Override
    public String toString() {
        return "RouteEvent{type=" + type + ",turnEvent=" + turnEvent + ",targetReachedEvent=" + targetReachedEvent + "}";
    }
}
