/*
 * Two abstract callbacks: one carries a Position, the other an Error.
 */
package com.obtebex.idl.java;

/**
 * Hears each new position, or why there is none.
 */
public abstract class PositionListener {
    public abstract void onPositionUpdated(Position position);
    public abstract void onPositionError(Error error);
}
