/*
 * Shows the fetch exception's message in a short toast. It is registered on the same fetch task as
 * ConfigCompleteListener, whose completion callback also runs when the task fails.
 */
package com.velrenix.womensaree;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ConfigFailureListener implements OnFailureListener {
    final PhotoFrameMenu menu;

    ConfigFailureListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }
    @Override
    public void onFailure(Exception e) {
        Toast.makeText(menu, "Exception:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
