package locationapi;

import com.google.android.gms.internal.measurement.r0_2;

/** Replacement of play-services' LocationServices: the API key and the fused location API. */
public final class LocationApis {
    public static final Object api = new Object();
    public static final r0_2 fusedLocationApi = new r0_2();
}
