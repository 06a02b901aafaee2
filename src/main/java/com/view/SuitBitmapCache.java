package com.view;

import android.graphics.Bitmap;

/**
 * Holds at most one bitmap copy in a singleton created on first use.
 */
public class SuitBitmapCache {
    private static SuitBitmapCache instance;
    private Bitmap cachedBitmap;

    public static SuitBitmapCache getInstance() {
        if (instance == null) {
            instance = new SuitBitmapCache();
        }
        return instance;
    }

    /**
     * Returns a fresh copy and recycles the stored one, so a second call returns null until
     * storeBitmap runs again. If the copy fails, null is returned and the stored one is kept.
     */
    public Bitmap takeBitmap() {
        Bitmap cachedBit = null;
        try {
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                Bitmap bitmapCopy = cachedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmapCopy != null) {
                    cachedBitmap.recycle();
                    cachedBitmap = null;
                }
                cachedBit = bitmapCopy;
                return cachedBit;
            }
        } catch (Exception e) {
            // If copying throws, null is returned and the stored bitmap is kept.
            return cachedBit;
        }
        return cachedBit;
    }

    /**
     * The old bitmap is always dropped first, so even a failed store leaves the cache empty.
     */
    public boolean storeBitmap(Bitmap bitmap) {

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }

        cachedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (cachedBitmap != null) {
            return true;
        } else {
            return false;
        }
    }
}
