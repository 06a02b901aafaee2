/*
 * Moves the suit vertically as the SeekBar is dragged, passing each progress value straight to the
 * suit view.
 */
package com.velrenix.womensaree.activity;

import android.widget.SeekBar;

/**
 * The SeekBar's progress is the suit's top margin in dp.
 */
class EditorHeightListener implements SeekBar.OnSeekBarChangeListener {
    final EditorActivity activity;

    EditorHeightListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so a setProgress call from code moves the suit too.
        activity.suitView.setSuitHeight(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
