/*
 * Immutable camera state passed to setCamera, flyTo and moveTo of LocationWindow, and returned by
 * getCamera and getEnclosingCamera.
 */
package com.obtebex.idl.java;

/**
 * Where the map is looked at from: centre, zoom factor and rotation in degrees.
 */
public final class Camera {
    final GlobalPoint point;
    final float zoom;
    final float rotation;

    public Camera(GlobalPoint point, float zoom, float rotation) {
        this.point = point;
        this.zoom = zoom;
        this.rotation = rotation;
    }

    public GlobalPoint getPoint() {
        return point;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * The point's own toString is nested inside, as in
     * Camera{point=GlobalPoint{latitude=1.0,longitude=2.0},zoom=3.0,rotation=0.0}.
     */
    @Override
    public String toString() {
        return "Camera{point=" + point + ",zoom=" + zoom + ",rotation=" + rotation + "}";
    }
}
