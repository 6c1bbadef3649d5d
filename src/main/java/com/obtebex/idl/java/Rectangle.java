/*
 * Immutable pixel rectangle given by its top-left corner and size, so the far edges are derived: x
 * 10 and width 30 put the right edge at 40. Values are stored without any check.
 */
package com.obtebex.idl.java;

/**
 * A rectangle of an image, in pixels.
 */
public final class Rectangle {
    final int x;
    final int y;
    final int width;
    final int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Rectangle{x=" + x + ",y=" + y + ",width=" + width + ",height=" + height + "}";
    }
}
