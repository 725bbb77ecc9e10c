/*
 * Stand-in for the ads SDK's AdListener (no ads service can be reached here). Only the members
 * that the app calls: onAdLoaded reports a loaded ad, onAdFailedToLoad a failed one.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
