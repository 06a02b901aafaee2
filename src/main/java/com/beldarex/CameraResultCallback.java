/*
 * Glide target that passes the loaded Bitmap straight to the activity's setBackgroundBitmap. The
 * transition argument is ignored, so no load animation is applied, and the activity alone decides
 * how the picture is placed.
 */
package com.beldarex;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the gallery or camera picture and makes it the work area's background.
 */
class CameraResultCallback extends SimpleTarget<Bitmap> {
    final SuitEditorAdjActivity activity;

    CameraResultCallback(SuitEditorAdjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.setBackgroundBitmap(bitmap);
    }
}
