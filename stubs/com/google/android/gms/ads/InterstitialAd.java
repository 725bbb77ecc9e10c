/*
 * Stand-in for the ads SDK's full-screen ad (no ads service can be reached here). A request with
 * an ad unit loads at once and is reported to the listener; the blank ad has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || request == null)
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        else
            adListener.onAdLoaded();
    }

    public void show() {
    }
}
