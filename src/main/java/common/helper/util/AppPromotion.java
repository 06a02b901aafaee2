/*
 * Fetches a JSON array from the url held in RemoteSettings through the app's Volley queue.
 * PromoResponseListener parses it into Items and passes them to the AdsArea's promo listener.
 */
package common.helper.util;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.toolbox.JsonArrayRequest;
import com.police.photosuit.R;
import com.velrenix.womensaree.MyApp;
import com.view.AdsArea;

/**
 * Loads the promoted apps list from the remote promotion url into the activity's AdsArea.
 */
public class AppPromotion {

    /**
     * One promoted app.
     */
    public static class Item {
        public String name;
        public String imageUrl;
        public String link;
    }

    /**
     * Does nothing while no promotion url is set.
     */
    public static void load(Activity activity) {
        String url = RemoteSettings.getInstance().getAppPromotionUrl();
        // isEmpty covers both null and "", and in either case nothing is requested.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The activity's layout must contain an AdsArea with this id; otherwise adsArea is null
        // and the next line throws.
        AdsArea adsArea = activity.findViewById(R.id.adsArea);
        PromoResponseListener listener = new PromoResponseListener(adsArea.getPromoListener());
        MyApp.getInstance().addToRequestQueue(new JsonArrayRequest(url, listener, listener), "AppPromotion");
    }
}
