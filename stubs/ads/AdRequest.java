package ads;

/** Replacement of the ads request, built from its builder. */
public final class AdRequest {
    /**
     * Holds only its builder, unlike the SDK request, which carries targeting data.
     */
    public final AdRequestBuilder builder;

    public AdRequest(AdRequestBuilder builder) {
        this.builder = builder;
    }
}
