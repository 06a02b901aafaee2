package com.velrenix.womensaree.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the picked photo and puts it in the suit view.
 */
class EditorPhotoTarget extends SimpleTarget<Bitmap> {
    final EditorActivity activity;

    EditorPhotoTarget(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.suitView.setSuitInputBitmap(bitmap);
    }
}
