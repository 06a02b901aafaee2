/*
 * Handles the Feedback button of the exit dialog: it dismisses the dialog, then opens the email
 * chooser through PhotoFrameMenu.sendEmail.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

class EmailClickListener implements DialogInterface.OnClickListener {
    final PhotoFrameMenu menu;

    EmailClickListener(PhotoFrameMenu photoFrameMenu) {
        menu=photoFrameMenu;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        menu.sendEmail();
    }
}
