package com.view;

import android.graphics.Bitmap;

class BitmapTarget extends b.c.a.f.a.f<Bitmap> {
    final SuitView suitView;

    BitmapTarget(SuitView view) {
        suitView = view;
    }

    @Override
    public void a(Bitmap bitmap, b.c.a.f.b.b_2<? super Bitmap> transition) {
        suitView.setSourceImage(bitmap);
    }
}
