/*
 * Negates the image view's horizontal scale, so 1 becomes -1 and back again; any zoom factor is
 * kept and only its sign changes.
 */
package com.beldarex;

import android.view.View;

/**
 * Mirrors the image left-right; a second tap restores it.
 */
class FlipClickListener implements View.OnClickListener {
    final SuitEditorAdjActivity activity;

    FlipClickListener(SuitEditorAdjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageView.setScaleX(-activity.imageView.getScaleX());
    }
}
