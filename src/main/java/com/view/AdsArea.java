/*
 * Inflates the promo layout into itself and hands out callbacks, bound to its inner container,
 * that receive the loaded list of promoted apps.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.promo.core.PromoHelper;

import com.police.photosuit.R;

/**
 * Promoted apps grid, hidden until the list arrives.
 */
public class AdsArea extends LinearLayout {
    /** Names the screen the area is on, for the promo link's campaign tags. */
    String sourceInfo;
    private final View container;

    public AdsArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ads_area, this);
        container = findViewById(R.id.ads_container);
        // Set from the inflating context's class, for example "FolderActivity".
        sourceInfo = context.getClass().getSimpleName();
    }

    String getSourceSuffix(String source) {
        // Null gives ""; "FolderActivity" gives "_FolderActivity".
        return source == null ? "" : "_" + source;
    }

    /**
     * The listener AppPromotion hands the loaded list to.
     */
    public PromoHelper.PromoListener getPromoListener() {
        // Returns a new callback on every call; each one targets this area's container.
        return new PromoLoadCallback(this, container);
    }
}
