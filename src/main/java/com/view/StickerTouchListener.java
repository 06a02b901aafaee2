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
        // Action 0 is ACTION_DOWN. Every touch start on the sticker layer clears the selection.
        if (event.getAction() == 0) {
            StickerManager.resetSelection();
        }
        // The event is left unconsumed.
        return false;
    }
}
