/*
 * Abstract user location layer with visibility control and an anchor given as an Android PointF,
 * which can be reset and checked.
 */
package com.obtebex.idl.java;

import android.graphics.PointF;

public abstract class UserLocationLayer
{
	abstract public void setVisible(boolean value);
	abstract public boolean isVisible();
	abstract public void setAnchor(PointF point);
	abstract public void resetAnchor();
	abstract public boolean anchorEnabled();
	abstract public boolean isValid();
};
