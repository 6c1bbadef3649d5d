/*
 * Abstract access to the map of a location, created by the SDK's createLocationWindow from a
 * PlatformView. It chooses which sublocation is shown and the operating mode, and converts between
 * screen pixels and global points. Each kind of map object is created by an add method that
 * returns its handle and released by a remove method that returns a boolean. The camera can be
 * read, set outright, or moved over time with flyTo or moveTo, and zoom is bounded by minimum and
 * maximum factors. Gestures switch individually, and pick, input, camera, sublocation and building
 * events reach listeners added here.
 */
package com.obtebex.idl.java;

import android.graphics.PointF;

import com.obtebex.idl.java.internal.LocationWindowBinding;

import java.util.ArrayList;

/**
 * The map of the loaded location in a view: camera, zoom, map objects and listeners.
 */
public abstract class LocationWindow {
    public abstract boolean isValid();
    public abstract void setSublocationId(int sublocationId);
    /**
     * getSublocationId returns a boxed Integer, unlike the int taken by setSublocationId, so unbox
     * it with care.
     */
    public abstract Integer getSublocationId();
    public abstract void setOperatingMode(OperatingMode operatingMode);
    public abstract OperatingMode getOperatingMode();
    public abstract Camera getEnclosingCamera(BoundingBox bbox);
    /**
     * screenPositionToGlobal and globalToScreenPosition convert in opposite directions, using
     * Android PointF for screen positions.
     */
    public abstract GlobalPoint screenPositionToGlobal(PointF pixelPos);
    public abstract PointF globalToScreenPosition(GlobalPoint point, boolean clipToViewport);
    public abstract CircleMapObject addCircleMapObject();
    public abstract boolean removeCircleMapObject(CircleMapObject circleObject);
    public abstract IconMapObject addIconMapObject();
    public abstract boolean removeIconMapObject(IconMapObject iconObject);
    public abstract ClusterMapObjectController addClusterMapObjectController();
    public abstract boolean removeClusterMapObjectController(ClusterMapObjectController controller);
    public abstract PolygonMapObject addPolygonMapObject();
    public abstract boolean removePolygonMapObject(PolygonMapObject polygonObject);
    public abstract PolylineMapObject addPolylineMapObject();
    public abstract boolean removePolylineMapObject(PolylineMapObject polylineObject);
    public abstract DottedPolylineMapObject addDottedPolylineMapObject();
    public abstract boolean removeDottedPolylineMapObject(DottedPolylineMapObject dottedPolylineObject);
    public abstract ModelMapObject addModelMapObject();
    public abstract boolean removeModelMapObject(ModelMapObject modelObject);
    /**
     * Releases every map object at once, in place of calling each remove method separately.
     */
    public abstract void removeAllMapObjects();
    /**
     * Both pick methods return void, unlike the add and remove methods; pick listeners are
     * registered separately below.
     */
    public abstract void pickMapObjectAt(PointF screenPos);
    public abstract void pickMapFeatureAt(PointF screenPos);
    public abstract void addPickListener(PickListener listener);
    public abstract void removePickListener(PickListener listener);
    public abstract void addInputListener(InputListener listener);
    public abstract void removeInputListener(InputListener listener);
    public abstract void addCameraListener(CameraListener listener);
    public abstract void removeCameraListener(CameraListener listener);
    public abstract void addSublocationChangeListener(SublocationChangeListener listener);
    public abstract void removeSublocationChangeListener(SublocationChangeListener listener);
    public abstract void addBuildingListener(BuildingListener listener);
    public abstract void removeBuildingListener(BuildingListener listener);
    /**
     * flyTo takes no AnimationType while moveTo does; both take a duration in milliseconds and a
     * CameraCallback.
     */
    public abstract void flyTo(Camera camera, int timeMs, CameraCallback callback);
    public abstract void moveTo(Camera camera, int timeMs, AnimationType animationType, CameraCallback callback);
    public abstract boolean selectMapFeature(String featureId);
    public abstract boolean deselectMapFeature(String featureId);
    public abstract void deselectAllMapFeatures();
    /**
     * Takes a layer name and a list of MapFilterCondition to apply to it.
     */
    public abstract void applyLayerFilter(String layer, ArrayList<MapFilterCondition> conditions);
    /**
     * Zoom factor with its own minimum and maximum setters; RunExample reads it before and after
     * pressing zoom-in.
     */
    public abstract float getZoomFactor();
    public abstract void setZoomFactor(float newZoomFactor);
    public abstract float getMinZoomFactor();
    public abstract void setMinZoomFactor(float newMinZoomFactor);
    public abstract float getMaxZoomFactor();
    public abstract void setMaxZoomFactor(float newMaxZoomFactor);
    public abstract boolean getStickToBorder();
    public abstract void setStickToBorder(boolean newStickToBorder);
    public abstract Camera getCamera();
    public abstract void setCamera(Camera newCamera);
    public abstract boolean getRotateGestureEnabled();
    public abstract void setRotateGestureEnabled(boolean newRotateGestureEnabled);
    public abstract boolean getTiltGesturesEnabled();
    public abstract void setTiltGesturesEnabled(boolean newTiltGesturesEnabled);
    public abstract boolean getScrollGesturesEnabled();
    public abstract void setScrollGesturesEnabled(boolean newScrollGesturesEnabled);
    public abstract boolean getZoomGesturesEnabled();
    public abstract void setZoomGesturesEnabled(boolean newZoomGesturesEnabled);
    public abstract float getPickRadius();
    public abstract void setPickRadius(float newPickRadius);
    public abstract ArrayList<String> getSelectedMapFeatures();

    /**
     * Static, so it forwards to LocationWindowBinding without any window instance.
     */
    public static void setDebugFlag(DebugFlag flag, boolean enabled) {
        LocationWindowBinding.setDebugFlag(flag, enabled);
    }

    public static boolean getDebugFlag(DebugFlag flag) {
        return LocationWindowBinding.getDebugFlag(flag);
    }
}
