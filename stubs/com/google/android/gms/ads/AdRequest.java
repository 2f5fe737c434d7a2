/*
 * Stand-in for AdMob's (Google Mobile Ads) AdRequest. There is no ad service to send it to, so it
 * carries nothing: see AdView.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    /** The error code a load fails with when there is no ad to serve. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Answers a load the way the service does when it has no ad: later, on the main thread.
     */
    void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
