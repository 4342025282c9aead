/*
 * Runs once per process before any activity. It initializes the Mobile Ads SDK, keeps one built ad
 * request in adManager, starts loading an interstitial with the unit id from resources through
 * InterstitialLoadCallback, and creates an AppOpenManager. The static fields are shared by every
 * class in the process.
 */
package com.elrivio.distanceareacalculator;

import android.app.Application;

import ads.AdRequestBuilder;
import ads.AdRequest;

import com.google.android.gms.ads.MobileAds;

import app.ui.AppOpenManager;
import app.ui.InterstitialLoadCallback;

import interstitial.InterstitialAd;

public class MyApplication extends Application {
    public AdRequest adManager;
    public static InterstitialAd interstitialAd;
    public static boolean showingAd;
    @Override
    public final void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);

        AdRequestBuilder interstitialCallbackHelper = new AdRequestBuilder();

        // Build the ad request used to load the interstitial
        adManager = new AdRequest(interstitialCallbackHelper);

        InterstitialAd.load(this, getResources().getString(R.string.interstitialId),
                adManager, new InterstitialLoadCallback(1, this));
        new AppOpenManager(this);
    }
}
