/*
 * Handles the camera button of the image source dialog: it dismisses that dialog first, then calls
 * PhotoFrameMenu.openCamera, which checks permission and starts the capture.
 */
package com.velrenix.womensaree;

import android.app.Dialog;
import android.view.View;

class CameraClickListener implements View.OnClickListener {

    CameraClickListener( PhotoFrameMenu photoFrameMenu,Dialog dialogBox){
        menu=photoFrameMenu;
        this.dialogBox=dialogBox;
    }
    final PhotoFrameMenu menu;
    final Dialog dialogBox;

    @Override
    public void onClick(View view) {
        dialogBox.dismiss();
        menu.openCamera();
    }
}
