/*
 * Holds process-wide SDK state: the application context and a foreground-service flag, both set by
 * initialize, which also loads the native library once. initialize must run on the main thread
 * before any getter is used. Each getter throws RuntimeException while no context has been stored.
 */
package com.obtebex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

public class Obtebex
{
  /**
   * Stores the application context rather than the caller's context, and is set only by the first
   * initialize; later calls keep the first value.
   */
  private static Context applicationContext_  = null;
  private static boolean isForegroundService_ = false;

  public static void initialize(final Context context) {
    initialize(context, "obtebex", false);
  }

  public static void initialize(final Context context, boolean isForegroundService) {
    initialize(context, "obtebex", isForegroundService);
  }

  public static void initialize(final Context context, final String libName, boolean isForegroundService)
  {
    if (Looper.getMainLooper().getThread() != Thread.currentThread())
    {
      throw new RuntimeException("Initialize should be called from UI thread");
    }

    if (context == null)
    {
      throw new RuntimeException("Null context passed to initialize");
    }

    if (applicationContext_ == null)
    {
      applicationContext_ = context.getApplicationContext();
    }

    // Unlike the context, the flag is overwritten on every call, so the most recent initialize
    // wins.
    isForegroundService_ = isForegroundService;
    long loadTimeMs = System.currentTimeMillis();
    // Short-circuit: once sNativeLibraryLoaded is true, loadLibrary is skipped and
    // nativeInitUiThread does not run again; it also does not run when loadLibrary returns false.
    if (!NativeLibLoader.sNativeLibraryLoaded && NativeLibLoader.loadLibrary(libName))
    {
      loadTimeMs = System.currentTimeMillis() - loadTimeMs;
      Log.d("OBTEBEX_LOG", "Loading native library took " + loadTimeMs + "ms");
      nativeInitUiThread();
    }
  }

  public static Context getApplicationContext()
  {
    if (applicationContext_ == null)
    {
      throw new RuntimeException("Initialize has not been called");
    }
    return applicationContext_;
  }

  public static PackageInfo getPackageInfo()
  {
    if (applicationContext_ == null)
    {
      throw new RuntimeException("Initialize has not been called");
    }

    try {
      // Flags 0 requests the basic PackageInfo, without extra sections such as activities or
      // permissions.
      return applicationContext_.getPackageManager().getPackageInfo(applicationContext_.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Specified package name not found");
    }
  }

  public synchronized static boolean isForegroundService()
  {
    if (applicationContext_ == null)
    {
      throw new RuntimeException("Initialize has not been called");
    }

    return isForegroundService_;
  }

  private static native void nativeInitUiThread();
}
