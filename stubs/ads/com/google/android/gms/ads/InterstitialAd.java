package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's interstitial, which is not rebuilt here: it never has an ad loaded,
 * so nothing is ever shown.
 */
public class InterstitialAd {

    /**
     * Always false here, unlike the SDK, where it turns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
