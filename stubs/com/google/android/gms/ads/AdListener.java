/*
 * Stand-in for AdMob's (Google Mobile Ads) AdListener. There is no ad service here; see AdView.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
