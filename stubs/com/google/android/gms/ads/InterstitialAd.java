// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad network, so every load fails, reported later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls back inside this method: the failure is posted, and goes to the listener set
     * at that time (callers may set it after loading).
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(3, "No ad network for " + adUnitId));
                }
            }
        });
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {}
}
