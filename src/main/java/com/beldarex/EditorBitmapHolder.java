/*
 * Lazily created process-wide singleton holding a single Bitmap reference. A new setBitmap
 * replaces the previous one, and clear drops it so that getBitmap returns null until the next set.
 */
package com.beldarex;

import android.graphics.Bitmap;

/**
 * Hands the composed suit picture from the suit editor to SuitEditorAdjActivity.
 */
public class EditorBitmapHolder {
    private static EditorBitmapHolder instance;
    private Bitmap bitmap;

    public static EditorBitmapHolder getInstance() {
        if (instance == null) {
            instance = new EditorBitmapHolder();
        }
        return instance;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clear() {
        bitmap = null;
    }
}
