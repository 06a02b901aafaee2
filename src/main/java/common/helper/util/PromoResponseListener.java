/*
 * Serves as both the Volley success and error callback. On success it walks the array, builds one
 * AppPromotion.Item per entry from its name, image and link keys, and passes the full list to the
 * promo listener. On error it only logs, and the listener never hears of it.
 */
package common.helper.util;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.promo.core.PromoHelper;

/**
 * Turns the promotion JSON array into items for the promo listener; failures are only logged.
 */
class PromoResponseListener implements Response.Listener<JSONArray>, Response.ErrorListener {
    final PromoHelper.PromoListener promoListener;

    PromoResponseListener(PromoHelper.PromoListener promoListener) {
        this.promoListener = promoListener;
    }

    @Override
    public void onResponse(JSONArray response) {
        List<AppPromotion.Item> items = new ArrayList<>();
        // All or nothing: one entry missing a key discards the whole list, and the listener is not
        // called.
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                AppPromotion.Item item = new AppPromotion.Item();
                item.name = object.getString("name");
                item.imageUrl = object.getString("image");
                item.link = object.getString("link");
                items.add(item);
            }
        } catch (JSONException e) {
            Log.e("AppPromotion", "bad promotion list: " + e.getMessage());
            return;
        }
        // An empty array still reaches this line and delivers an empty list.
        promoListener.onPromoAppsLoaded(items);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("AppPromotion", "promotion request failed: " + error);
    }
}
