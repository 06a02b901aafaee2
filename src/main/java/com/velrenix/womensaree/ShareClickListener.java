package com.velrenix.womensaree;

import android.content.Intent;
import android.view.View;

import com.police.photosuit.R;

/**
 * Shares a plain-text invite with the app name and a Play Store link built from the package name.
 */
class ShareClickListener implements View.OnClickListener {
    ShareClickListener(PhotoFrameMenu photoFrameMenu) {
        menu = photoFrameMenu;
    }

    final PhotoFrameMenu menu;

    @Override
    public void onClick(View view) {
        Intent mIntent;
        mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        // NEW_TASK makes the chooser start in its own task.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "" + menu.getResources().getString(R.string.app_name));
        mIntent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + menu.getResources().getString(R.string.app_name) + "' at\nhttps://play.google.com/store/apps/details?id=" + menu.getPackageName());
        menu.startActivity(Intent.createChooser(mIntent, "Share Via"));
    }
}
