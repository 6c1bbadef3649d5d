/*
 * Connects a map window to native code: each overridden method forwards its arguments to a private
 * native method of the same shape and returns that method's result unchanged. The Java layer holds
 * no map state of its own beyond one NativeObject handle, which is fixed at construction.
 * Validation and any state are therefore handled on the native side. Five Subscription fields pair
 * each listener type with a static native factory that turns a Java listener into a NativeObject.
 * Two static natives read and set debug flags without needing any window instance.
 */
package com.obtebex.idl.java.internal;

import android.graphics.PointF;

import com.obtebex.common.NativeObject;
import com.obtebex.common.Subscription;
import com.obtebex.idl.java.AnimationType;
import com.obtebex.idl.java.BoundingBox;
import com.obtebex.idl.java.BuildingListener;
import com.obtebex.idl.java.Camera;
import com.obtebex.idl.java.CameraCallback;
import com.obtebex.idl.java.CameraListener;
import com.obtebex.idl.java.CircleMapObject;
import com.obtebex.idl.java.ClusterMapObjectController;
import com.obtebex.idl.java.DebugFlag;
import com.obtebex.idl.java.DottedPolylineMapObject;
import com.obtebex.idl.java.GlobalPoint;
import com.obtebex.idl.java.IconMapObject;
import com.obtebex.idl.java.InputListener;
import com.obtebex.idl.java.LocationWindow;
import com.obtebex.idl.java.MapFilterCondition;
import com.obtebex.idl.java.ModelMapObject;
import com.obtebex.idl.java.OperatingMode;
import com.obtebex.idl.java.PickListener;
import com.obtebex.idl.java.PolygonMapObject;
import com.obtebex.idl.java.PolylineMapObject;
import com.obtebex.idl.java.SublocationChangeListener;

import java.util.ArrayList;

/**
 * Final, so the forwarding set here cannot be changed by subclassing. Each public override is
 * paired with a private native_ method that takes the same parameters and returns the same type.
 */
public final class LocationWindowBinding extends LocationWindow {

    /**
     * The handle this binding wraps; being final, one binding stays tied to the same native object
     * for its whole life.
     */
    private final NativeObject nativeObject;
    /**
     * Package-private, so code outside this package cannot construct a binding directly. The
     * handle is stored as given, with no null check.
     */
    LocationWindowBinding(NativeObject nativeObject) {
        this.nativeObject = nativeObject;
    }

    /**
     * Declared native with no Java wrapper, so the answer comes entirely from native code, unlike
     * the other instance methods, which go through a native_ helper.
     */
    @Override
    public native boolean isValid();

    /**
     * The id is a primitive int here, but getSublocationId returns a boxed Integer, so the two are
     * not symmetric.
     */
    @Override
    public void setSublocationId(int sublocationId) {
        native_setSublocationId(sublocationId);
    }

    private native void native_setSublocationId(int sublocationId);

    /**
     * Because the result is a boxed Integer, it can be null; callers that unbox it into an int
     * must check first or risk a NullPointerException.
     */
    @Override
    public Integer getSublocationId() {
        return native_getSublocationId();
    }

    private native Integer native_getSublocationId();

    /**
     * The mode enum is passed to native code as given; a null value is not rejected on the Java
     * side.
     */
    @Override
    public void setOperatingMode(OperatingMode operatingMode) {
        native_setOperatingMode(operatingMode);
    }

    private native void native_setOperatingMode(OperatingMode operatingMode);

    @Override
    public OperatingMode getOperatingMode() {
        return native_getOperatingMode();
    }

    private native OperatingMode native_getOperatingMode();

    /**
     * The Camera is computed by native code on every call; nothing is cached here, so repeated
     * calls with the same box cross into native code each time.
     */
    @Override
    public Camera getEnclosingCamera(BoundingBox bbox) {
        return native_getEnclosingCamera(bbox);
    }

    private native Camera native_getEnclosingCamera(BoundingBox bbox);

    /**
     * This method and globalToScreenPosition form a pair, converting pixels to GlobalPoint and
     * back. The clipToViewport flag of the reverse call is passed through as given, and its effect
     * is decided natively.
     */
    @Override
    public GlobalPoint screenPositionToGlobal(PointF pixelPos) {
        return native_screenPositionToGlobal(pixelPos);
    }

    private native GlobalPoint native_screenPositionToGlobal(PointF pixelPos);

    @Override
    public PointF globalToScreenPosition(GlobalPoint point, boolean clipToViewport) {
        return native_globalToScreenPosition(point, clipToViewport);
    }

    private native PointF native_globalToScreenPosition(GlobalPoint point, boolean clipToViewport);

    /**
     * Each add/remove pair below follows one pattern for circles, icons, cluster controllers,
     * polygons, polylines, dotted polylines and models. The add method returns a new object built
     * by native code. The remove method takes such an object back and returns the native boolean
     * result unchanged.
     */
    @Override
    public CircleMapObject addCircleMapObject() {
        return native_addCircleMapObject();
    }

    private native CircleMapObject native_addCircleMapObject();

    @Override
    public boolean removeCircleMapObject(CircleMapObject circleObject) {
        return native_removeCircleMapObject(circleObject);
    }

    private native boolean native_removeCircleMapObject(CircleMapObject circleObject);

    @Override
    public IconMapObject addIconMapObject() {
        return native_addIconMapObject();
    }

    private native IconMapObject native_addIconMapObject();

    @Override
    public boolean removeIconMapObject(IconMapObject iconObject) {
        return native_removeIconMapObject(iconObject);
    }

    private native boolean native_removeIconMapObject(IconMapObject iconObject);

    @Override
    public ClusterMapObjectController addClusterMapObjectController() {
        return native_addClusterMapObjectController();
    }

    private native ClusterMapObjectController native_addClusterMapObjectController();

    @Override
    public boolean removeClusterMapObjectController(ClusterMapObjectController controller) {
        return native_removeClusterMapObjectController(controller);
    }

    private native boolean native_removeClusterMapObjectController(ClusterMapObjectController controller);

    @Override
    public PolygonMapObject addPolygonMapObject() {
        return native_addPolygonMapObject();
    }

    private native PolygonMapObject native_addPolygonMapObject();

    @Override
    public boolean removePolygonMapObject(PolygonMapObject polygonObject) {
        return native_removePolygonMapObject(polygonObject);
    }

    private native boolean native_removePolygonMapObject(PolygonMapObject polygonObject);

    @Override
    public PolylineMapObject addPolylineMapObject() {
        return native_addPolylineMapObject();
    }

    private native PolylineMapObject native_addPolylineMapObject();

    @Override
    public boolean removePolylineMapObject(PolylineMapObject polylineObject) {
        return native_removePolylineMapObject(polylineObject);
    }

    private native boolean native_removePolylineMapObject(PolylineMapObject polylineObject);

    @Override
    public DottedPolylineMapObject addDottedPolylineMapObject() {
        return native_addDottedPolylineMapObject();
    }

    private native DottedPolylineMapObject native_addDottedPolylineMapObject();

    @Override
    public boolean removeDottedPolylineMapObject(DottedPolylineMapObject dottedPolylineObject) {
        return native_removeDottedPolylineMapObject(dottedPolylineObject);
    }

    private native boolean native_removeDottedPolylineMapObject(DottedPolylineMapObject dottedPolylineObject);

    @Override
    public ModelMapObject addModelMapObject() {
        return native_addModelMapObject();
    }

    private native ModelMapObject native_addModelMapObject();

    @Override
    public boolean removeModelMapObject(ModelMapObject modelObject) {
        return native_removeModelMapObject(modelObject);
    }

    private native boolean native_removeModelMapObject(ModelMapObject modelObject);

    /**
     * One native call clears all map objects. This class keeps no list of added objects, so no
     * Java-side bookkeeping needs updating afterwards.
     */
    @Override
    public void removeAllMapObjects() {
        native_removeAllMapObjects();
    }

    private native void native_removeAllMapObjects();

    /**
     * Returns nothing, and so does pickMapFeatureAt. The two take the same screen-position type
     * and differ only in which native pick they call.
     */
    @Override
    public void pickMapObjectAt(PointF screenPos) {
        native_pickMapObjectAt(screenPos);
    }

    private native void native_pickMapObjectAt(PointF screenPos);

    @Override
    public void pickMapFeatureAt(PointF screenPos) {
        native_pickMapFeatureAt(screenPos);
    }

    private native void native_pickMapFeatureAt(PointF screenPos);

    /**
     * The listener add/remove pairs for pick, input, camera, sublocation-change and building
     * listeners hand the Java listener object straight to native code. They do not call the
     * Subscription fields declared below.
     */
    @Override
    public void addPickListener(PickListener listener) {
        native_addPickListener(listener);
    }

    private native void native_addPickListener(PickListener listener);

    @Override
    public void removePickListener(PickListener listener) {
        native_removePickListener(listener);
    }

    private native void native_removePickListener(PickListener listener);

    @Override
    public void addInputListener(InputListener listener) {
        native_addInputListener(listener);
    }

    private native void native_addInputListener(InputListener listener);

    @Override
    public void removeInputListener(InputListener listener) {
        native_removeInputListener(listener);
    }

    private native void native_removeInputListener(InputListener listener);

    @Override
    public void addCameraListener(CameraListener listener) {
        native_addCameraListener(listener);
    }

    private native void native_addCameraListener(CameraListener listener);

    @Override
    public void removeCameraListener(CameraListener listener) {
        native_removeCameraListener(listener);
    }

    private native void native_removeCameraListener(CameraListener listener);

    @Override
    public void addSublocationChangeListener(SublocationChangeListener listener) {
        native_addSublocationChangeListener(listener);
    }

    private native void native_addSublocationChangeListener(SublocationChangeListener listener);

    @Override
    public void removeSublocationChangeListener(SublocationChangeListener listener) {
        native_removeSublocationChangeListener(listener);
    }

    private native void native_removeSublocationChangeListener(SublocationChangeListener listener);

    @Override
    public void addBuildingListener(BuildingListener listener) {
        native_addBuildingListener(listener);
    }

    private native void native_addBuildingListener(BuildingListener listener);

    @Override
    public void removeBuildingListener(BuildingListener listener) {
        native_removeBuildingListener(listener);
    }

    private native void native_removeBuildingListener(BuildingListener listener);

    /**
     * The camera, duration and callback go to native code unchanged. timeMs is not range-checked
     * here, so 0 or a negative value reaches native code as is.
     */
    @Override
    public void flyTo(Camera camera, int timeMs, CameraCallback callback) {
        native_flyTo(camera, timeMs, callback);
    }

    private native void native_flyTo(Camera camera, int timeMs, CameraCallback callback);

    /**
     * Same as flyTo, but with an AnimationType added between the duration and the callback, in
     * that argument order.
     */
    @Override
    public void moveTo(Camera camera, int timeMs, AnimationType animationType, CameraCallback callback) {
        native_moveTo(camera, timeMs, animationType, callback);
    }

    private native void native_moveTo(Camera camera, int timeMs, AnimationType animationType, CameraCallback callback);

    /**
     * The feature id and the boolean result pass through unchanged. deselectMapFeature takes the
     * same kind of id, and deselectAllMapFeatures clears selections in one native call.
     */
    @Override
    public boolean selectMapFeature(String featureId) {
        return native_selectMapFeature(featureId);
    }

    private native boolean native_selectMapFeature(String featureId);

    @Override
    public boolean deselectMapFeature(String featureId) {
        return native_deselectMapFeature(featureId);
    }

    private native boolean native_deselectMapFeature(String featureId);

    @Override
    public void deselectAllMapFeatures() {
        native_deselectAllMapFeatures();
    }

    private native void native_deselectAllMapFeatures();

    /**
     * The caller's ArrayList is passed itself, with no copy made here. An empty list is handed on
     * like any other.
     */
    @Override
    public void applyLayerFilter(String layer, ArrayList<MapFilterCondition> conditions) {
        native_applyLayerFilter(layer, conditions);
    }

    private native void native_applyLayerFilter(String layer, ArrayList<MapFilterCondition> conditions);

    /**
     * The zoom getters and setters are independent native calls. Nothing in Java keeps the factor
     * between the minimum and maximum. For example, setMinZoomFactor(5) followed by
     * setZoomFactor(2) still sends 2 to native code.
     */
    @Override
    public float getZoomFactor() {
        return native_getZoomFactor();
    }

    private native float native_getZoomFactor();

    @Override
    public void setZoomFactor(float newZoomFactor) {
        native_setZoomFactor(newZoomFactor);
    }

    private native void native_setZoomFactor(float newZoomFactor);

    @Override
    public float getMinZoomFactor() {
        return native_getMinZoomFactor();
    }

    private native float native_getMinZoomFactor();

    /**
     * Not compared with the current maximum here, so a minimum above the maximum is passed on as
     * given.
     */
    @Override
    public void setMinZoomFactor(float newMinZoomFactor) {
        native_setMinZoomFactor(newMinZoomFactor);
    }

    private native void native_setMinZoomFactor(float newMinZoomFactor);

    @Override
    public float getMaxZoomFactor() {
        return native_getMaxZoomFactor();
    }

    private native float native_getMaxZoomFactor();

    @Override
    public void setMaxZoomFactor(float newMaxZoomFactor) {
        native_setMaxZoomFactor(newMaxZoomFactor);
    }

    private native void native_setMaxZoomFactor(float newMaxZoomFactor);

    /**
     * Each boolean property below, from stick-to-border through the four gesture switches, is one
     * native getter and one native setter, with no value held in Java.
     */
    @Override
    public boolean getStickToBorder() {
        return native_getStickToBorder();
    }

    private native boolean native_getStickToBorder();

    @Override
    public void setStickToBorder(boolean newStickToBorder) {
        native_setStickToBorder(newStickToBorder);
    }

    private native void native_setStickToBorder(boolean newStickToBorder);

    /**
     * The returned Camera comes fresh from native code on each call. setCamera passes its argument
     * through without a null check.
     */
    @Override
    public Camera getCamera() {
        return native_getCamera();
    }

    private native Camera native_getCamera();

    @Override
    public void setCamera(Camera newCamera) {
        native_setCamera(newCamera);
    }

    private native void native_setCamera(Camera newCamera);

    @Override
    public boolean getRotateGestureEnabled() {
        return native_getRotateGestureEnabled();
    }

    private native boolean native_getRotateGestureEnabled();

    @Override
    public void setRotateGestureEnabled(boolean newRotateGestureEnabled) {
        native_setRotateGestureEnabled(newRotateGestureEnabled);
    }

    private native void native_setRotateGestureEnabled(boolean newRotateGestureEnabled);

    @Override
    public boolean getTiltGesturesEnabled() {
        return native_getTiltGesturesEnabled();
    }

    private native boolean native_getTiltGesturesEnabled();

    @Override
    public void setTiltGesturesEnabled(boolean newTiltGesturesEnabled) {
        native_setTiltGesturesEnabled(newTiltGesturesEnabled);
    }

    private native void native_setTiltGesturesEnabled(boolean newTiltGesturesEnabled);

    @Override
    public boolean getScrollGesturesEnabled() {
        return native_getScrollGesturesEnabled();
    }

    private native boolean native_getScrollGesturesEnabled();

    @Override
    public void setScrollGesturesEnabled(boolean newScrollGesturesEnabled) {
        native_setScrollGesturesEnabled(newScrollGesturesEnabled);
    }

    private native void native_setScrollGesturesEnabled(boolean newScrollGesturesEnabled);

    @Override
    public boolean getZoomGesturesEnabled() {
        return native_getZoomGesturesEnabled();
    }

    private native boolean native_getZoomGesturesEnabled();

    @Override
    public void setZoomGesturesEnabled(boolean newZoomGesturesEnabled) {
        native_setZoomGesturesEnabled(newZoomGesturesEnabled);
    }

    private native void native_setZoomGesturesEnabled(boolean newZoomGesturesEnabled);

    /**
     * The radius float goes both ways unchanged; a negative value is not rejected by the setter.
     */
    @Override
    public float getPickRadius() {
        return native_getPickRadius();
    }

    private native float native_getPickRadius();

    @Override
    public void setPickRadius(float newPickRadius) {
        native_setPickRadius(newPickRadius);
    }

    private native void native_setPickRadius(float newPickRadius);

    /**
     * The list is whatever native code returns for the current selection, so the result reflects
     * selectMapFeature and deselectMapFeature calls made so far.
     */
    @Override
    public ArrayList<String> getSelectedMapFeatures() {
        return native_getSelectedMapFeatures();
    }

    private native ArrayList<String> native_getSelectedMapFeatures();

    /**
     * Static factories, one per listener type, each turning a Java listener into a NativeObject
     * handle. Being static, they receive no window instance or handle.
     */
    private static native NativeObject createPickListener(PickListener listener);
    private static native NativeObject createInputListener(InputListener listener);
    private static native NativeObject createCameraListener(CameraListener listener);
    private static native NativeObject createSublocationChangeListener(SublocationChangeListener listener);
    private static native NativeObject createBuildingListener(BuildingListener listener);

    /**
     * Each anonymous Subscription subclass supplies createNativeListener by calling the matching
     * static factory. The Subscription base class can then obtain a native handle for a listener
     * of that type when it needs one.
     */
    protected Subscription<PickListener> weakPickListenerSubscription = new Subscription<PickListener>() {
        @Override
        public NativeObject createNativeListener(PickListener listener) {
            return createPickListener(listener);
        }
    };
    protected Subscription<InputListener> weakInputListenerSubscription = new Subscription<InputListener>() {
        @Override
        public NativeObject createNativeListener(InputListener listener) {
            return createInputListener(listener);
        }
    };
    protected Subscription<CameraListener> weakCameraListenerSubscription = new Subscription<CameraListener>() {
        @Override
        public NativeObject createNativeListener(CameraListener listener) {
            return createCameraListener(listener);
        }
    };
    protected Subscription<SublocationChangeListener> weakSublocationChangeListenerSubscription = new Subscription<SublocationChangeListener>() {
        @Override
        public NativeObject createNativeListener(SublocationChangeListener listener) {
            return createSublocationChangeListener(listener);
        }
    };
    protected Subscription<BuildingListener> weakBuildingListenerSubscription = new Subscription<BuildingListener>() {
        @Override
        public NativeObject createNativeListener(BuildingListener listener) {
            return createBuildingListener(listener);
        }
    };

    /**
     * Static, so the flag is set without reference to any LocationWindowBinding instance or its
     * handle; getDebugFlag reads it back the same way.
     */
    static public native void setDebugFlag(DebugFlag flag, boolean enabled);

    static public native boolean getDebugFlag(DebugFlag flag);
}
