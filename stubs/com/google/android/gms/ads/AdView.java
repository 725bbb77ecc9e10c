/*
 * Stand-in for the ads SDK's banner view (no ads service can be reached here). It shows a plain
 * blank banner: a request with an ad unit and a size loads at once and is reported to the
 * listener, one without them fails as an invalid request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(adSize.width, (int) (adSize.height * density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null || request == null)
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        else
            adListener.onAdLoaded();
    }

    /** Resumes the banner; the blank banner has nothing to resume. */
    public void resume() {
    }
}
