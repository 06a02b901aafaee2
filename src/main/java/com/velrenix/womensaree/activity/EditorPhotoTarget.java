/*
 * Glide target for a picked photo: the background flag, fixed at construction, decides whether the
 * loaded bitmap replaces the suit view's background or its input photo.
 */
package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the picked photo and puts it in the suit view, or behind the photo for a background.
 */
class EditorPhotoTarget extends SimpleTarget<Bitmap> {
    final EditorActivity activity;
    final boolean background;

    EditorPhotoTarget(EditorActivity activity, boolean background) {
        this.activity = activity;
        this.background = background;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (background) {
            activity.suitView.setSuitViewBackGround(bitmap);
        } else {
            activity.suitView.setSuitInputBitmap(bitmap);
        }
    }
}
