/*
 * Stand-in for the ads SDK's AdListener (no ads service can be reached here). Only the members
 * that the app calls: a() reports a loaded ad, onAdFailedToLoad a failed one.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
