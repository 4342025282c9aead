package com.elrivio.distanceareacalculator;

import android.app.Application;

import ads.AdRequestBuilder;
import ads.AdRequestConfig;

import com.google.android.gms.ads.MobileAds;

import app.ui.AppOpenManager;
import app.ui.InterstitialLoadCallback;

import interstitial.InterstitialAdUnit;

/**
 * Runs once per process before any activity. It starts the ads SDK, loads the interstitial and
 * sets up app-open ads. The static fields are not assigned here.
 */
public class MyApplication extends Application {
    public AdRequestConfig adManager;
    public static InterstitialAdUnit interstitialAd;
    public static boolean adsInitialized;
    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.a(this);

        AdRequestBuilder interstitialCallbackHelper = new AdRequestBuilder();

        // Build the ad request used to load the interstitial
        adManager = new AdRequestConfig(interstitialCallbackHelper);

        InterstitialAdUnit.load(this, getResources().getString(R.string.interstitialId),
                adManager, new InterstitialLoadCallback(1, this));
        new AppOpenManager(this);
    }
}
