/*
 * When the Rate Us button is tapped, opens the app's own Play Store listing, built from the
 * package name, through OpenUrlTask.
 */
package com.velrenix.womensaree;

import android.view.View;

import common.helper.util.OpenUrlTask;

class RateUsClickListener implements View.OnClickListener {
    final PhotoFrameMenu menu;

    RateUsClickListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    @Override
    public void onClick(View view) {
        String url = "https://play.google.com/store/apps/details?id=" + menu.getPackageName();
        new OpenUrlTask(menu).execute(url);
    }
}
