/*
 * Click listener that keeps a reference to its SuitEditorAdjActivity and calls its applyFilter on
 * every click; the listener itself holds no other state.
 */
package com.beldarex;

import android.view.View;

/**
 * Softens the image with a small box blur; each tap blurs it more.
 */
class BlurClickListener implements View.OnClickListener {
    final SuitEditorAdjActivity activity;

    BlurClickListener(SuitEditorAdjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyFilter();
    }
}
