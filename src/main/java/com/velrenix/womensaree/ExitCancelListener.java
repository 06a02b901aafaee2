/*
 * Handles the No button of the exit dialog: it dismisses the dialog and clears exitConfirmed, so
 * the next back press shows the dialog again.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final PhotoFrameMenu menu;

    ExitCancelListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        menu.exitConfirmed = false;
    }
}
