// Stand-in for the Google Mobile Ads SDK: the reward a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
    public final String type;
    public final int amount;

    /**
     * Public fields here; the SDK's RewardItem exposes getType and getAmount instead.
     */
    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
