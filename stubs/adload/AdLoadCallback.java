package adload;

import ads.LoadAdError;

/** Replacement of the ads load callback. */
public abstract class AdLoadCallback {
    /**
     * Takes Object; the SDK callback is generic in its ad type.
     */
    public abstract void onAdLoaded(Object ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
