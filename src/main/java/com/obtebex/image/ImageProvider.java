/*
 * Single abstract method; each implementation decides how its Bitmap is made.
 */
package com.obtebex.image;

import android.graphics.Bitmap;

/**
 * Gives a map object its bitmap when the core asks for it.
 */
public abstract class ImageProvider {
    public abstract Bitmap getImage();
}
