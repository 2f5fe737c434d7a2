/*
 * Stand-in for AdMob's (Google Mobile Ads) banner AdView. There is no ad service here: every load
 * answers, on the main thread, that it failed with no fill, and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answerNoFill(adListener);
    }
}
