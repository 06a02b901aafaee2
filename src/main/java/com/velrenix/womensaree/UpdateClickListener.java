/*
 * Handles the Update button of the update dialog: it dismisses the dialog first, then opens the
 * app's Play Store page, built from the package name, through OpenUrlTask.
 */
package com.velrenix.womensaree;

import android.content.DialogInterface;

import common.helper.util.OpenUrlTask;

class UpdateClickListener implements DialogInterface.OnClickListener {

    UpdateClickListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    final PhotoFrameMenu menu;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        String url = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
        new OpenUrlTask(menu).execute(url);
    }
}
