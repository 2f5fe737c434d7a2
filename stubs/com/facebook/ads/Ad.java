/*
 * Stand-in for Facebook Audience Network's Ad: an ad that a listener hears about. There is no ad
 * service here; see NativeAd.
 */
package com.facebook.ads;

public interface Ad {
}
