package ads;

/** Replacement of the ads load error. */
public final class LoadAdError {
    /**
     * Code and message only; the SDK error also gives domain, cause and response info.
     */
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
