/*
 * Button handler that only dismisses the dialog; SuitView uses it for the hint dialog's positive
 * button.
 */
package com.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SuitView suitView;

    DismissDialogListener(SuitView view) {
        this.suitView = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
