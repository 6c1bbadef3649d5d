/*
 * Immutable ordered pair of Points stored as given; equal ends make a zero-length segment, and
 * nothing here forbids that.
 */
package com.obtebex.idl.java;

/**
 * A segment between two local points.
 */
public final class Segment {
    final Point start;
    final Point end;

    public Segment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "Segment{start=" + start + ",end=" + end + "}";
    }
}
