package ads;

/** Replacement of the ads request builder; the stand-in's requests carry nothing. */
public final class AdRequestBuilder {
}
