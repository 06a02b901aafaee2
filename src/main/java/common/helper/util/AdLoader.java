/*
 * Static helpers around Google Mobile Ads: a banner added to a given container, and a rewarded
 * video that plays as soon as it loads.
 */
package common.helper.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.police.photosuit.R;
import com.stickers.StickerFragment;

/**
 * Banner and rewarded video ads.
 */
public class AdLoader {
    /**
     * Holds only the last banner loaded; a second loadBanner replaces the reference, so destroy()
     * reaches that banner alone.
     */
    private static AdView adView;

    public static void loadBanner(Activity activity, ViewGroup container) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroys the banner loaded last.
     */
    public static void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The video is shown once loaded; its reward calls listener.onRewarded().
     */
    public static void showReward(Activity activity, StickerFragment.RewardListener listener) {
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        // The listener is set before loadAd so that the load callback, which shows the video,
        // reaches it.
        rewardedAd.setRewardedVideoAdListener(new RewardAdListener(rewardedAd, listener));
        rewardedAd.loadAd(activity.getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build());
    }
}
