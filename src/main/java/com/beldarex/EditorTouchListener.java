/*
 * Touch listener for the sticker layer that calls StickerManager.resetSelection when a gesture
 * begins. getAction is compared unmasked, so only the first finger's down matches; extra pointers
 * joining the gesture do not reset the selection.
 */
package com.beldarex;

import android.view.MotionEvent;
import android.view.View;

import com.stickers.StickerManager;

class EditorTouchListener implements View.OnTouchListener {
    final SuitEditorAdjActivity activity;

    EditorTouchListener(SuitEditorAdjActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A touch start on the sticker layer drops the selection; the event is left unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            StickerManager.resetSelection();
        }
        return false;
    }
}
