package support;

/** Replacement of the ads FullScreenContentCallback: what a full-screen ad tells as it shows and closes. */
public abstract class FullScreenCallback {
    public FullScreenCallback(Object owner) {
    }

    /**
     * Abstract, unlike library's empty defaults.
     */
    public abstract void onAdShown();

    public abstract void onAdImpression();

    public abstract void onAdDismissed();
}
