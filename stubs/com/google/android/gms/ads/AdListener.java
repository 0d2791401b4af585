// Stand-in for Google Mobile Ads' AdListener: callbacks of an ad, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClosed() {}
}
