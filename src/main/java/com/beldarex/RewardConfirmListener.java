/*
 * Handles the positive button of the reward dialog built in
 * SuitEditorAdjActivity.showRewardDialog: it first dismisses the dialog, then asks AdLoader to
 * show a rewarded video, passing along the sticker fragment's listener.
 */
package com.beldarex;

import android.content.DialogInterface;

import com.stickers.StickerFragment;

import common.helper.util.AdLoader;

class RewardConfirmListener implements DialogInterface.OnClickListener {

    final SuitEditorAdjActivity activity;
    final StickerFragment.RewardListener fragmentListener;

    RewardConfirmListener(SuitEditorAdjActivity activity, StickerFragment.RewardListener fragmentListener){
        this.activity = activity;
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        AdLoader.showReward(activity, fragmentListener);
    }
}
