package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK, a service that is not rebuilt: a reads no network and only records the start. */
public final class MobileAds {
    public static boolean started;

    public static void initialize(Context context) {
        started = true;
    }
}
