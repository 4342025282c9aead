package interstitial;

import android.app.Activity;
import android.content.Context;

import adload.AdLoadCallback;
import ads.AdRequest;
import com.google.android.gms.ads.AdActivity;
import support.FullScreenCallback;

/** Stand-in for the ads interstitial, a service that is not rebuilt: a load answers at once with a blank ad. */
public final class InterstitialAd {
    public FullScreenCallback callback;

    public static void load(Context context, String unitId, AdRequest request, AdLoadCallback callback) {
        // Ignores context, unit id and request; the library loads asynchronously instead.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        AdActivity.show(activity, callback);
    }
}
