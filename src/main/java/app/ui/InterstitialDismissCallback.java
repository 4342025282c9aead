/*
 * Reacts to full-screen ad events for three owners, picked by kind: 0 for an InterstitialAdHelper,
 * 1 for an AppOpenManager, and any other value for the ad held in MyApplication's static fields.
 * target must match the kind, because it is cast without a check.
 */
package app.ui;

import adhelper.InterstitialAdHelper;
import support.FullScreenCallback;

import com.elrivio.distanceareacalculator.MyApplication;

public final class InterstitialDismissCallback extends FullScreenCallback {
    public final int kind;
    public final Object target;

    public InterstitialDismissCallback(int kind, Object target) {
        super(null);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            case 0:
                break;
            case 1:
                // Only the app-open kind records the impression, which blocks another app-open
                // show until dismissal.
                AppOpenManager.isShowingAd = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdDismissed() {
        switch (kind){
            case 0:
                MyApplication.showingAd = false;
                InterstitialAdHelper t = (InterstitialAdHelper) target;
                t.interstitialAd = null;
                t.loadAd();
                break;
        case 1:
            AppOpenManager t1 = (AppOpenManager)target;
            // appOpenAd must be cleared before loadAd runs, because loadAd does nothing while an
            // ad is still held.
            t1.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            t1.loadAd();
            break;
            default:
                // Unlike kind 0, this path drops the ad without requesting a new one.
                MyApplication.showingAd = false;
                MyApplication.interstitialAd = null;
        }
    }

    @Override
    public final void onAdShown() {
    }
}
