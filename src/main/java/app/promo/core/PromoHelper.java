/*
 * Resolves a theme attribute to its raw value through the context's theme and declares the
 * callback that delivers a list of AppPromotion items.
 */
package app.promo.core;

import android.content.Context;
import android.util.TypedValue;

import java.util.List;

import common.helper.util.AppPromotion;

/**
 * Theme colour lookup and the promoted apps callback.
 */
public class PromoHelper {

    /**
     * resolveAttribute is called with resolveRefs true, so references are followed and data holds
     * the final value rather than a reference id.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public interface PromoListener {
        void onPromoAppsLoaded(List<AppPromotion.Item> items);
    }
}
