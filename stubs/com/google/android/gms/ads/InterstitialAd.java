/*
 * Stand-in for AdMob's (Google Mobile Ads) InterstitialAd. There is no ad service here: every load
 * answers, on the main thread, that it failed with no fill, and show shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answerNoFill(adListener);
    }

    public void show() {
    }
}
