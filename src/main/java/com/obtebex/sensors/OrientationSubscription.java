/*
 * Computes the device heading in degrees and pushes it to a native object, using the
 * rotation-vector sensor or, if that is missing, the accelerometer and magnetometer together. The
 * constructor fetches the SensorManager and posts start to the main looper, and stop posts the
 * unregistration there as well. Each sensor event refills the shared rotation matrix through one
 * of the two paths, and sendOrientation turns that matrix into an azimuth for the native side. If
 * neither sensor set exists, the native object is told once that orientation is unavailable.
 */
package com.obtebex.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.obtebex.common.NativeObject;
import com.obtebex.sdk.Obtebex;

public class OrientationSubscription implements SensorEventListener {
  private static final String LOG_TAG = OrientationSubscription.class.getCanonicalName();

  /**
   * Evaluated once at class load. It needs Obtebex's application context then, and it throws if
   * no SensorManager is returned.
   */
  private static final boolean orientationAvailable = checkOrientationAvailable();

  private NativeObject nativeObject;
  private SensorManager manager;

  /**
   * A 3x3 rotation matrix shared by both paths and overwritten on every accepted event.
   */
  private float[] rMatrix = new float[9];
  /**
   * Hold the latest reading of each sensor, so an event from one sensor is combined with the last
   * value of the other.
   */
  private float[] gravityData = new float[3];
  private float[] magneticData = new float[3];

  public OrientationSubscription(NativeObject nativeObject) {
    this.nativeObject = nativeObject;
    manager = getSensorManager();
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        start();
      }
    });
  }

  private void start() {
    // The rotation vector is preferred and delivered at UI rate; the fallback pair uses the normal
    // rate.
    Sensor rotationSensor = manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    if (rotationSensor != null) {
      manager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
    } else {
      Sensor accelerometerSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      Sensor magneticSensor = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

      if (accelerometerSensor != null && magneticSensor != null) {
        manager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        manager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
      } else {
        // No listener is registered in this case, so no orientation is ever sent.
        OrientationSubscription.orientationUnavailable(nativeObject);
      }
    }
  }

  public void stop() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        manager.unregisterListener(OrientationSubscription.this);
      }
    });
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    switch (event.sensor.getType()) {
      case Sensor.TYPE_ACCELEROMETER:
        System.arraycopy(event.values, 0, gravityData, 0, gravityData.length);
        processEventFromMagnetometerAndAccelerometer(event);
        break;
      case Sensor.TYPE_MAGNETIC_FIELD:
        System.arraycopy(event.values, 0, magneticData, 0, magneticData.length);
        processEventFromMagnetometerAndAccelerometer(event);
        break;
      case Sensor.TYPE_ROTATION_VECTOR:
        processEventFromRotationVector(event);
        break;
      default:
        break;
    }
  }

  public static boolean isOrientationAvailable() {
    return orientationAvailable;
  }

  private void processEventFromMagnetometerAndAccelerometer(SensorEvent event) {
    // No inclination matrix is needed; if getRotationMatrix rejects the current pair, the event is
    // dropped.
    if (!SensorManager.getRotationMatrix(rMatrix, null, gravityData, magneticData)) {
      return;
    }

    sendOrientation(event.accuracy);
  }

  private void processEventFromRotationVector(SensorEvent event) {
    int maxRotationDataSize = 4;
    float[] rotationVector = new float[maxRotationDataSize];

    // The event can carry more than four values; only the first four are used. With 5 values, 4
    // are copied; with 3, index 3 stays 0.
    int maxCopySize = event.values.length > maxRotationDataSize ? maxRotationDataSize : event.values.length;
    System.arraycopy(event.values, 0, rotationVector, 0, maxCopySize);

    SensorManager.getRotationMatrixFromVector(rMatrix, rotationVector);

    sendOrientation(event.accuracy);
  }

  private void sendOrientation(int accuracy) {
    float[] orientation = new float[3];
    SensorManager.getOrientation(rMatrix, orientation);
    // Azimuth comes in radians in [-π, π]; for -π/2, toDegrees gives -90, which normalizes to 270.
    float magneticNorth = normalizeAngle((float) Math.toDegrees(orientation[0]));
    // Normalizing an already normalized angle leaves it unchanged, so both headings sent are
    // equal.
    float trueNorth = normalizeAngle(magneticNorth);
    orientationChanged(nativeObject, magneticNorth, trueNorth, accuracy);
  }

  private float normalizeAngle(float degree) {
    // NaN or infinity becomes 0; otherwise adding 360 before the modulo folds negatives, e.g. 370
    // → 10 and -90 → 270.
    return Float.isNaN(degree) || Float.isInfinite(degree) ? 0 : (degree + 360) % 360;
  }

  private static boolean checkOrientationAvailable() {
    SensorManager manager = getSensorManager();
    // Uses the same sensor choice as start, so availability matches what start would register.
    return manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
        || (manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
            && manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);
  }

  private static SensorManager getSensorManager() {
    SensorManager manager = (SensorManager) Obtebex.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    // Thrown from the constructor and during class initialization.
    if (manager == null) throw new RuntimeException("Can't get SensorManager.");
    return manager;
  }

  private static native void orientationChanged(NativeObject objRef, float magneticN, float trueN, float accuracy);
  private static native void orientationUnavailable(NativeObject objRef);
}
