/*
 * Fills the AdsArea's promo grid once promoted apps have loaded. It stops if the area has no
 * context, and it shows a short toast and leaves the container untouched when the list is empty.
 * Otherwise it reveals the container, shuffles the list in place and binds it to the grid with a
 * click listener.
 */
package com.view;

import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import app.promo.core.PromoHelper;
import common.helper.util.AppPromotion;

import com.velrenix.womensaree.PromotionAdapter;
import com.police.photosuit.R;

import java.util.Collections;
import java.util.List;

class PromoLoadCallback implements PromoHelper.PromoListener {
    final AdsArea adsArea;
    final View container;

    PromoLoadCallback(AdsArea area, View view) {
        adsArea = area;
        container = view;
    }

    @Override
    public void onPromoAppsLoaded(List<AppPromotion.Item> promoApps) {
        if (adsArea.getContext() == null) {
            return;
        }
        if (promoApps.size() == 0) {
            Toast.makeText(adsArea.getContext(), "0", Toast.LENGTH_SHORT).show();
            return;
        }
        container.setVisibility(View.VISIBLE);
        Collections.shuffle(promoApps);
        GridView gridView = container.findViewById(R.id.promotional_gridview);
        gridView.setAdapter(new PromotionAdapter(adsArea.getContext(), promoApps));
        gridView.setOnItemClickListener(new PromoItemClickListener(this, promoApps));
    }
}
