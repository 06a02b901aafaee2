// Stand-in for the Google Mobile Ads SDK: rewarded video events.
package com.google.android.gms.ads.reward;

/**
 * The SDK listener also has opened, started, failed-to-load and left-application callbacks.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
