/*
 * Custom view that keeps an ordered list of stickers, each a bitmap placed by its own Matrix.
 * Stickers are drawn in list order, so later ones sit on top. A touch down picks the topmost
 * sticker whose mapped bounds contain the finger, and later moves translate that sticker's matrix.
 * The selected sticker stays framed until clearSelection.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the stickers, drags the touched one and frames the selected one.
 */
public class StickerView extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Sticker selected;
    /**
     * Finger position at the previous event; each move shifts the sticker by the difference from
     * it.
     */
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels: at density 3 the frame is 6 px wide.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF2196F3);
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        // Centred once the view has its size.
        post(new DeferredStickerUpdate(this, sticker, stickers.size() - 1));
    }

    public void updateSticker(Sticker sticker, int index) {
        stickers.set(index, sticker);
        // setTranslate resets the whole matrix and drops any earlier drag; for example, a 100x50
        // bitmap in a 500x300 view lands at (200,125).
        sticker.matrix.setTranslate((getWidth() - sticker.bitmap.getWidth()) / 2f, (getHeight() - sticker.bitmap.getHeight()) / 2f);
        invalidate();
    }

    /** Drops the selected sticker's frame. */
    public void clearSelection() {
        selected = null;
        invalidate();
    }

    /**
     * Maps the bitmap's rectangle through the sticker's matrix into the shared bounds field. The
     * returned rect is overwritten by the next call, so use it before calling again.
     */
    private RectF mapBounds(Sticker sticker) {
        bounds.set(0, 0, sticker.bitmap.getWidth(), sticker.bitmap.getHeight());
        sticker.matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (selected != null) {
            canvas.drawRect(mapBounds(selected), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Topmost sticker under the finger; none leaves the touch to the image below.
            selected = null;
            // Walks from the end of the list down, matching the draw order, and stops at the first
            // hit.
            for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                if (mapBounds(stickers.get(i)).contains(x, y)) {
                    selected = stickers.get(i);
                }
            }
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            selected.matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning false on a down that hits no sticker means this view gets no further events of
        // that gesture.
        return selected != null;
    }
}
