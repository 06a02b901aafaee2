/*
 * Receives a bitmap once Glide has finished loading it and passes it to the owning SuitView, which
 * shows it as the suit source image.
 */
package com.view;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class BitmapTarget extends SimpleTarget<Bitmap> {
    final SuitView suitView;

    BitmapTarget(SuitView view) {
        suitView = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        suitView.setSourceImage(bitmap);
    }
}
