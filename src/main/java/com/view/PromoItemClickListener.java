/*
 * Opens the tapped app's link with a referrer query appended, using the app name plus the AdsArea
 * source suffix as both utm_source and utm_content. The position indexes the same shuffled list
 * the grid adapter shows, so taps match the displayed items.
 */
package com.view;

import android.view.View;
import android.widget.AdapterView;

import common.helper.util.AppPromotion;
import common.helper.util.OpenUrlTask;

import com.police.photosuit.R;

import java.util.List;

class PromoItemClickListener implements AdapterView.OnItemClickListener {
    final PromoLoadCallback owner;

    private final List<AppPromotion.Item> promoAppList;

    PromoItemClickListener(PromoLoadCallback callback, List<AppPromotion.Item> promoApps) {
        owner = callback;
        promoAppList = promoApps;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String source = owner.adsArea.getContext().getString(R.string.app_name) + owner.adsArea.getSourceSuffix(owner.adsArea.sourceInfo);
        String url = promoAppList.get(position).link + "&referrer=utm_source%3D" + source + "%26utm_medium%3Dicon%26utm_content%3D" + source;
        new OpenUrlTask(owner.adsArea.getContext()).execute(url);
    }
}
