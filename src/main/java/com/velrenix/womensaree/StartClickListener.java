/*
 * Handles the menu's Start button by opening the gallery or camera choice dialog through
 * PhotoFrameMenu.showImageSourceDialog.
 */
package com.velrenix.womensaree;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final PhotoFrameMenu menu;

    StartClickListener(PhotoFrameMenu photoFrameMenu){
        menu=photoFrameMenu;
    }
    @Override
    public void onClick(View view) {
        menu.showImageSourceDialog();
    }
}
