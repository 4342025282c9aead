/*
 * Moves from the splash to the home screen and, for kind 1, shows the app-wide interstitial from
 * the splash before the splash finishes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.elrivio.distanceareacalculator.DrawerActivity;
import com.elrivio.distanceareacalculator.MyApplication;

/**
 * Leaves the splash for the home screen. Kind 1 (a network was found) also shows the interstitial
 * that MyApplication loaded, over the home screen; its dismissal clears the global slot.
 */
public final class SplashNavigator implements Runnable {
    public final Activity activity;
    public final int kind;

    public SplashNavigator(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, DrawerActivity.class));
        // Any other kind, or no ad loaded yet, skips the ad and just navigates.
        if (kind == 1 && MyApplication.interstitialAd != null) {
            MyApplication.interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(2, null));
            MyApplication.interstitialAd.show(activity);
            MyApplication.showingAd = true;
        }
        // Finishing is the last step, after the home start and after any show that used this
        // activity.
        activity.finish();
    }
}
