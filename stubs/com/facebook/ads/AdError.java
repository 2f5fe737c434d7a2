/*
 * Stand-in for Facebook Audience Network's AdError: why a load failed. There is no ad service
 * here, so the only error given is "no fill".
 */
package com.facebook.ads;

public class AdError {

    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
