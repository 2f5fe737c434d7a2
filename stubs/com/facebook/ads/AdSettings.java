/*
 * Stand-in for Facebook Audience Network's AdSettings. There is no ad service here, so naming
 * test devices changes nothing.
 */
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {

    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
