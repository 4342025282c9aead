/*
 * Receives the result of an app-open ad load and hands the loaded ad to its AppOpenManager. A
 * failed load changes nothing, so the manager's ad stays null and its next foreground start
 * requests another.
 */
package app.ui;

import adload.AdLoadCallback;
import ads.LoadAdError;

import com.google.android.gms.internal.ads.td;

import java.util.Date;

public final class AppOpenLoadCallback extends AdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        // The load delivers an Object, which must be a td or the cast throws.
        td appOpenAd = (td) loadedAd;
        this.manager.appOpenAd = appOpenAd;
        new Date().getTime();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
