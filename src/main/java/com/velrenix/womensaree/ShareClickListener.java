/*
 * Shares a text message naming the app and linking to its Play Store page, built from the app name
 * resource and the package name, through a system chooser titled Share Via.
 */
package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.police.photosuit.R;

class ShareClickListener implements View.OnClickListener {
    ShareClickListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }

    final PhotoFrameMenu menu;

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The new-task flag lets the chooser start outside the current activity's task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + menu.getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + menu.getResources().getString(R.string.app_name) + "' at\nhttps://play.google.com/store/apps/details?id=" + menu.getPackageName());
        menu.startActivity(Intent.createChooser(shareIntent, "Share Via"));
    }
}
