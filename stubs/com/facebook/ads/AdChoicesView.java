/*
 * Stand-in for Facebook Audience Network's AdChoicesView, the "AdChoices" mark beside a native ad.
 * There is no ad service here, so it is an empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
