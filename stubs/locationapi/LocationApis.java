package locationapi;

import com.google.android.gms.location.FusedLocationProviderApi;

/** Replacement of play-services' LocationServices: the API key and the fused location API. */
public final class LocationApis {
    public static final Object api = new Object();
    public static final FusedLocationProviderApi fusedLocationApi = new FusedLocationProviderApi();
}
