/*
 * Abstract callback for single taps, double taps and long taps, each given as a PointF on the
 * view.
 */
package com.obtebex.idl.java;

import android.graphics.PointF;

public abstract class InputListener {
    public abstract void onViewTap(PointF point);
    public abstract void onViewDoubleTap(PointF point);
    public abstract void onViewLongTap(PointF point);
}
