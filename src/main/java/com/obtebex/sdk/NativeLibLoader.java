/*
 * Wraps System.loadLibrary in a static synchronized method and records success in a static flag;
 * link and security errors are logged under OBTEBEX_LOG instead of being thrown.
 */
package com.obtebex.sdk;

import android.util.Log;

/**
 * Loads the native core once per process.
 */
class NativeLibLoader
{
  static boolean sNativeLibraryLoaded = false;

  /**
   * Returns false, and logs why, when the library can't be loaded.
   */
  static synchronized boolean loadLibrary(String libName)
  {
    try
    {
      System.loadLibrary(libName);
      sNativeLibraryLoaded = true;
    } catch (UnsatisfiedLinkError | SecurityException e)
    {
      Log.e("OBTEBEX_LOG", "Can't load native library " + libName, e);
    }
    // Returns the shared flag rather than this call's outcome, so after any earlier success it
    // reads true even if this call failed.
    return sNativeLibraryLoaded;
  }
}
