/*
 * Touch listener for the sticker top layer. It never consumes the event: it returns false, so
 * normal touch handling continues after the selection reset.
 */
package com.view;

import android.view.MotionEvent;
import android.view.View;

import com.stickers.StickerManager;

class StickerTouchListener implements View.OnTouchListener {
    final SuitView suitView;

    StickerTouchListener(SuitView view) {
        suitView = view;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Every touch start on the sticker layer clears the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            StickerManager.resetSelection();
        }
        return false;
    }
}
