/*
 * Hands the current photo to FeatureCutActivity through the SuitBitmapCache singleton rather than
 * the Intent, then waits for its result under CUT_REQUEST.
 */
package com.velrenix.womensaree.activity;

import android.content.Intent;
import android.view.View;

import com.featurecrop.activity.FeatureCutActivity;
import com.view.SuitBitmapCache;

/**
 * Sends the photo to the cut screen; it starts only once a photo is there to store.
 */
class EditorCutListener implements View.OnClickListener {
    final EditorActivity activity;

    EditorCutListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When storeBitmap returns false the tap does nothing: no screen opens and no result comes
        // back.
        if (SuitBitmapCache.getInstance().storeBitmap(activity.suitView.getSuitInputBitmap())) {
            activity.startActivityForResult(new Intent(activity, FeatureCutActivity.class), EditorActivity.CUT_REQUEST);
        }
    }
}
