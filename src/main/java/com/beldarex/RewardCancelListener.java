/*
 * Dialog button listener that dismisses the dialog it was clicked in and ignores which button was
 * pressed.
 */
package com.beldarex;

import android.content.DialogInterface;

/**
 * Negative button of the reward dialog: only closes it.
 */
class RewardCancelListener implements DialogInterface.OnClickListener {
    final SuitEditorAdjActivity activity;

    RewardCancelListener(SuitEditorAdjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
