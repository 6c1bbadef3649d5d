/*
 * Holds the given list itself rather than a copy, so getPoints returns that same list and changes
 * made through it reach the polygon.
 */
package com.obtebex.idl.java;

import java.util.ArrayList;

/**
 * A polygon of local points; the last point joins the first.
 */
public final class Polygon {
    final ArrayList<Point> points;

    public Polygon(ArrayList<Point> points) {
        this.points = points;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return "Polygon{points=" + points + "}";
    }
}
