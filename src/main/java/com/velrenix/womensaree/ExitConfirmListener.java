/*
 * Handles the Yes button of the exit dialog by setting exitConfirmed and then calling
 * onBackPressed again.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PhotoFrameMenu menu;

    ExitConfirmListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The flag must be set before the call, otherwise onBackPressed would just reopen the
        // dialog instead of closing the activity.
        menu.exitConfirmed = true;
        menu.onBackPressed();
    }
}
