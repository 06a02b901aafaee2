/*
 * Forwards each tap to the suit view, where all the blur work and how strong it gets are handled.
 */
package com.velrenix.womensaree.activity;

import android.view.View;

/**
 * Blurs the photo under the suit; each tap blurs it more.
 */
class EditorBlurListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorBlurListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.suitView.blurSuitInput();
    }
}
