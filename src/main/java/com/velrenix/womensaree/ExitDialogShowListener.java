/*
 * Recolors the three exit dialog buttons to white when the dialog appears.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;
import android.graphics.Color;

class ExitDialogShowListener implements DialogInterface.OnShowListener {
    final PhotoFrameMenu menu;

    ExitDialogShowListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Recoloring has to wait until the dialog is shown, because AlertDialog creates its
        // buttons only then and getButton would return null before that.
        this.menu.exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        this.menu.exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.WHITE);
        this.menu.exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }
}
