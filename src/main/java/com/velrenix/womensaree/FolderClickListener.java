/*
 * Opens FolderActivity from the menu's folder button, starting it as a plain activity with no
 * extras and no result expected.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.velrenix.womensaree.activity.FolderActivity;

class FolderClickListener implements View.OnClickListener {
    final PhotoFrameMenu menu;

    FolderClickListener(PhotoFrameMenu photoFrameMenu) {
        this.menu = photoFrameMenu;
    }

    @Override
    public void onClick(View view) {
        menu.startActivity(new Intent(menu, FolderActivity.class));
    }
}
