// Stand-in for the Android Image Cropper library: shows the bitmap scaled to fit with a square
// frame (side = the bitmap's smaller side) that a finger drags; getCroppedImage returns its pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private int side;
    // frame's top-left corner, in bitmap pixels
    private float left, top;
    // last touch, in bitmap pixels
    private float lastX, lastY;
    // bitmap-to-view fit
    private float scale, dx, dy;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        side = bitmap == null ? 0 : Math.min(bitmap.getWidth(), bitmap.getHeight());
        left = bitmap == null ? 0 : (bitmap.getWidth() - side) / 2;
        top = bitmap == null ? 0 : (bitmap.getHeight() - side) / 2;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        // With no bitmap set this throws here, while the library returns null.
        return Bitmap.createBitmap(bitmap, Math.round(left), Math.round(top), side, side);
    }

    private void fit() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        dy = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        canvas.drawRect(dx + left * scale, dy + top * scale,
                dx + (left + side) * scale, dy + (top + side) * scale, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        fit();
        float x = (event.getX() - dx) / scale;
        float y = (event.getY() - dy) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging only moves the frame here; the library also resizes the crop window from
            // its edges and corners.
            left = Math.max(0, Math.min(bitmap.getWidth() - side, left + x - lastX));
            top = Math.max(0, Math.min(bitmap.getHeight() - side, top + y - lastY));
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
