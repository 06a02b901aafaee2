/*
 * Handles the gallery button of the image source dialog: it dismisses that dialog, then calls
 * PhotoFrameMenu.openGallery, which checks storage permission before launching.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    GalleryClickListener(PhotoFrameMenu photoFrameMenu, Dialog dialogBox) {
        menu = photoFrameMenu;
        this.dialogBox = dialogBox;
    }

    final PhotoFrameMenu menu;
    final Dialog dialogBox;


    @Override
    public void onClick(View v) {
        dialogBox.dismiss();
        menu.openGallery();
    }
}
