/*
 * Static hand-off field, null until it is set; BgEraserActivity reads it when it starts.
 */
package com.imageeraser;

import android.graphics.Bitmap;

/**
 * The picture the editor hands to the eraser screen.
 */
public class ImageTransfer {
    public static Bitmap bitmap;
}
