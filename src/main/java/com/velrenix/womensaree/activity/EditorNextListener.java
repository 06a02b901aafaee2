/*
 * Snapshots the suit view as it is composed on screen and hands the image to SuitEditorAdjActivity
 * through the EditorBitmapHolder singleton.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.beldarex.EditorBitmapHolder;
import com.beldarex.SuitEditorAdjActivity;

/**
 * Draws the suit view into a bitmap of its size and opens the adjust editor with it.
 */
class EditorNextListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorNextListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View view = activity.suitView.getView();
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The bitmap travels in the holder for the next screen; nothing is put in the Intent.
        EditorBitmapHolder.getInstance().setBitmap(bitmap);
        activity.startActivity(new Intent(activity, SuitEditorAdjActivity.class));
    }
}
