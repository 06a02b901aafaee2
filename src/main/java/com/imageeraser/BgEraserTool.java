/*
 * Erasing draws with CLEAR into the copy through its own canvas, while onDraw only scales that
 * copy onto the screen. Touch points are mapped back through the inverse of the fit matrix, so
 * strokes land on bitmap pixels whatever the view size. Until setBitmap is called the view draws
 * nothing and ignores touches.
 */
package com.imageeraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a mutable copy of a bitmap fitted to the view; finger strokes erase it to transparent.
 */
public class BgEraserTool extends View {
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Previous touch point in bitmap pixels; each later event draws a line from it, so fast moves
     * leave no gaps between samples.
     */
    private float lastX, lastY;

    public BgEraserTool(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(Bitmap source) {
        // A mutable ARGB_8888 copy, so the canvas can draw into it and CLEAR can leave real
        // transparency behind.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Maps the bitmap into the view, centred, keeping its aspect ratio. */
    private void fit() {
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // The inverse takes screen points back to bitmap pixels; e.g. a 2000x2000 bitmap in a
        // 1000x1000 view has scale 0.5, so a 40 px screen stroke becomes 80 bitmap px.
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        fit();
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        // The stroke is 40 px wide on screen, whatever the bitmap's scale.
        erasePaint.setStrokeWidth(inverse.mapRadius(40));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A round-capped point erases a dot even for a tap that never moves.
            bitmapCanvas.drawPoint(p[0], p[1], erasePaint);
        } else {
            // Up events draw as well, joining the last move to the point where the finger lifts.
            bitmapCanvas.drawLine(lastX, lastY, p[0], p[1], erasePaint);
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        // Consuming the down keeps the move and up events coming to this view.
        return true;
    }
}
