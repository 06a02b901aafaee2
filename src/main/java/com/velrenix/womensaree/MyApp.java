/*
 * Application class that holds process-wide state: a static instance set in onCreate, and a Volley
 * request queue and image loader that are each created on first use. attachBaseContext installs
 * split and multidex support before any other startup code; onCreate relaxes the VM policy and
 * starts the Mobile Ads SDK with the app id from resources.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.police.photosuit.R;

import common.helper.util.BitmapCache;

public class MyApp extends SplitCompatApplication {
    public static final String TAG = MyApp.class.getSimpleName();

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static MyApp instance;
    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized MyApp getInstance() {
        return instance;
    }


    /**
     * Built on the shared request queue together with a BitmapCache, so getRequestQueue may create
     * that queue as a side effect.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader=new ImageLoader(this.getRequestQueue(),new BitmapCache());
        }
        return this.imageLoader;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
        MultiDex.install(this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // an empty VM policy drops the default checks, so file:// URIs can be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        instance=this;
        MobileAds.initialize(this, getResources().getString(R.string.admob_appId));
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, the simple class name, so every queued request
        // carries a tag that it can be cancelled by.
        req.setTag(!TextUtils.isEmpty(tag) ? tag : TAG);
        getRequestQueue().add(req);
    }

}
