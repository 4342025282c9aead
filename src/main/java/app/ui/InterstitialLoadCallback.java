/*
 * Stores the outcome of an interstitial load for one of two owners, picked by kind. Kind 0 writes
 * to an InterstitialAdHelper passed as target; any other value writes to MyApplication's static
 * interstitialAd. A load failure resets the same slot to null, so the owner sees no ad rather than
 * a stale one.
 */
package app.ui;

import android.util.Log;

import adhelper.InterstitialAdHelper;
import adload.AdLoadCallback;
import ads.LoadAdError;
import interstitial.InterstitialAd;

import com.elrivio.distanceareacalculator.MyApplication;

public final class InterstitialLoadCallback extends AdLoadCallback {
    public final int kind;
    public final Object target;

    public InterstitialLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Holds the storing step shared by both kinds; the log uses an empty tag.
     */
    public final void setInterstitial(InterstitialAd interstitialAd) {
        switch (kind) {
            case 0:
                InterstitialAdHelper t = (InterstitialAdHelper) target;
                t.interstitialAd = interstitialAd;
                Log.e("", "interstitial loaded");
                break;
            default:
                MyApplication.interstitialAd = interstitialAd;
                Log.e("", "interstitial loaded");
        }
    }

    @Override
    public final void onAdLoaded(Object interstitialAd) {
        switch (kind) {
        case 0:
            setInterstitial((InterstitialAd) interstitialAd);
            break;
            default:
                setInterstitial((InterstitialAd) interstitialAd);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                InterstitialAdHelper t = (InterstitialAdHelper) target;
                t.interstitialAd = null;
                break;
            default:
                // For any kind other than 0, target is never read in this class, so it may be
                // null.
                MyApplication.interstitialAd = null;
        }
    }

}
