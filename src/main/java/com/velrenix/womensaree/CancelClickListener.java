/*
 * Handles the "No" button of the update dialog built in PhotoFrameMenu.showUpdateDialog by
 * dismissing that dialog and doing nothing else.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }

    final PhotoFrameMenu menu;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
