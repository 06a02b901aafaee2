// Stand-in for the Google Mobile Ads SDK banner: an empty light-grey box of the ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing here; the real SDK fetches a banner and throws if the size or unit id is
     * unset.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adSize == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * dp), widthSpec),
                resolveSize((int) (adSize.height * dp), heightSpec));
    }
}
