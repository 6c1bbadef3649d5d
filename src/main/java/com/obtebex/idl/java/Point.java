/*
 * Immutable pair of doubles with getters; Point defines no equals, so the tests compare points by
 * their toString text instead.
 */
package com.obtebex.idl.java;

/**
 * A point in a sublocation, in metres from its top-left corner.
 */
public final class Point {
    final double x;
    final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ",y=" + y + "}";
    }
}
