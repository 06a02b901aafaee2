/*
 * One listener per suit cell, built with that cell's suit name; a tap passes both the tapped view
 * and the name to EditorActivity.selectSuit.
 */
package com.velrenix.womensaree.activity;

import android.view.View;

/**
 * A tap on a suit cell selects that suit.
 */
class EditorSuitListener implements View.OnClickListener {
    final EditorActivity activity;
    final String name;

    EditorSuitListener(EditorActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        activity.selectSuit(v, name);
    }
}
