/*
 * Drives one rewarded video: shows it as soon as it loads and forwards the reward to the sticker
 * screen's RewardListener.
 */
package common.helper.util;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.stickers.StickerFragment;

/**
 * Shows the rewarded video once loaded and passes its reward on.
 */
class RewardAdListener implements RewardedVideoAdListener {
    final RewardedVideoAd rewardedAd;
    final StickerFragment.RewardListener listener;

    RewardAdListener(RewardedVideoAd rewardedAd, StickerFragment.RewardListener listener) {
        this.rewardedAd = rewardedAd;
        this.listener = listener;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Called once loading completes, so the video appears without any further user action.
        rewardedAd.show();
    }

    @Override
    public void onRewarded(RewardItem item) {
        listener.onRewarded();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }
}
