/*
 * Tracing view: every draw and every touch recomputes a matrix that fits the bitmap centred in the
 * view, and touch positions go through its inverse, so path and points are held in bitmap pixels.
 * FeatureCutActivity reads bitmap, path and points once tracing is done.
 */
package com.featurecrop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bitmap fitted to the view and records the finger's outline in bitmap coordinates.
 */
class CutTraceView extends View {
    final Bitmap bitmap;
    final Path path = new Path();
    final List<PointF> points = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CutTraceView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
    }

    /**
     * Recomputed on every call because the view size is only known after layout; e.g. a 1000x500
     * bitmap in a 500x500 view scales by 0.5 and is shifted down by 125.
     */
    private void fit() {
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fit();
        // After concat the canvas works in bitmap coordinates, so both the bitmap and the stored
        // path are drawn without any scaling of their own.
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // 4 px on screen.
        linePaint.setStrokeWidth(inverse.mapRadius(4));
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fit();
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        // A new touch starts a new outline.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            points.clear();
            path.moveTo(p[0], p[1]);
        } else {
            path.lineTo(p[0], p[1]);
        }
        // Every event, the down included, adds exactly one sample; batched historical move
        // positions are not read, so a fast stroke is sampled only at each delivered event.
        points.add(new PointF(p[0], p[1]));
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
