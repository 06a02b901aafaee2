/*
 * Click listener that calls the crop activity's onBackPressed, so the button and the back key
 * share one exit path.
 */
package com.beldarex;

import android.view.View;

/**
 * The crop screen's back button: same as the back key, so the result is RESULT_CANCELED.
 */
class BackClickListener implements View.OnClickListener {
    final SquareCropActivity activity;

    BackClickListener(SquareCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
