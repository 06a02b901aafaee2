/*
 * Handles the save button: it clears StickerManager, then starts the activity's
 * screenshot-and-share flow, which captures editWorkView and opens the share screen.
 */
package com.beldarex;

import android.view.View;

import com.stickers.StickerManager;

class SaveClickListener implements View.OnClickListener {

    final SuitEditorAdjActivity activity;

    SaveClickListener(SuitEditorAdjActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        StickerManager.clear();

        activity.shareScreenshot();
    }
}
