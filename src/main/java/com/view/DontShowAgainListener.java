/*
 * Stores a true flag under SuitView's don't-show-again key in its preferences; SuitView reads that
 * flag before it shows the hint dialog.
 */
package com.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DontShowAgainListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DontShowAgainListener(SuitView view) {
        suitView = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = suitView.prefs.edit();
        editor.putBoolean(suitView.dontShowAgainKey, true);
        editor.commit();
    }
}
