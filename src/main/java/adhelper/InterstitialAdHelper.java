/*
 * Loads, shows and reloads a screen's interstitial and adds its banner. loadAd requests an ad
 * under the app's interstitial unit id and hands the outcome to a load callback tied to this
 * helper. showInterstitial installs a dismiss callback tied to this helper before showing, then
 * raises the app-wide showingAd flag.
 */
package adhelper;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.AdRequest;
import ads.AdRequestBuilder;

import app.ui.InterstitialDismissCallback;
import app.ui.InterstitialLoadCallback;

import com.elrivio.distanceareacalculator.MyApplication;
import com.elrivio.distanceareacalculator.R;
import com.google.android.gms.ads.AdView;

import interstitial.InterstitialAd;

/**
 * The ads of one screen: its own interstitial, loaded by prepare and reloaded after each
 * dismissal, and the banner that attach puts on the screen.
 */
public final class InterstitialAdHelper {
    public final Activity activity;
    public InterstitialAd interstitialAd;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    public final void prepare() {
        loadAd();
    }

    public final void loadAd() {
        InterstitialAd.load(activity, activity.getString(R.string.interstitialId),
                new AdRequest(new AdRequestBuilder()), new InterstitialLoadCallback(0, this));
    }

    /** Shows the interstitial when one is loaded; nothing otherwise. */
    public final void showInterstitial(Activity host) {
        if (interstitialAd != null) {
            // Set before show, so the dismissal reaches this helper.
            interstitialAd.setFullScreenContentCallback(new InterstitialDismissCallback(0, this));
            interstitialAd.show(host);
            MyApplication.showingAd = true;
        }
    }

    public final void attach(Activity host) {
        // addContentView lays the banner over the current content instead of replacing it, full
        // width and pinned to the top.
        host.addContentView(new AdView(host), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
