/*
 * Immutable pair of corner points; LocationWindow.getEnclosingCamera takes such a box and returns
 * a Camera.
 */
package com.obtebex.idl.java;

/**
 * A box on the map between its bottom-left and top-right corners.
 */
public final class BoundingBox {
    /**
     * Corners are stored exactly as given; the constructor does not compare them.
     */
    final GlobalPoint bottomLeft;
    final GlobalPoint topRight;

    public BoundingBox(GlobalPoint bottomLeft, GlobalPoint topRight) {
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
    }

    public GlobalPoint getBottomLeft() {
        return bottomLeft;
    }

    public GlobalPoint getTopRight() {
        return topRight;
    }

    @Override
    public String toString() {
        return "BoundingBox{bottomLeft=" + bottomLeft + ",topRight=" + topRight + "}";
    }
}
