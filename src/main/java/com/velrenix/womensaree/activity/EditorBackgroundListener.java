/*
 * Click handler that opens the image picker for a new background; the picked image comes back to
 * EditorActivity's onActivityResult under the BACKGROUND_REQUEST code.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;

import com.gallery.activity.ImageSelectAcivity;

/**
 * Opens the app's picture picker for the picture behind the photo.
 */
class EditorBackgroundListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorBackgroundListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started for a result, so the pick returns to the activity rather than to this listener.
        activity.startActivityForResult(new Intent(activity, ImageSelectAcivity.class), EditorActivity.BACKGROUND_REQUEST);
    }
}
