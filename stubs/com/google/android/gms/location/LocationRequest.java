package com.google.android.gms.location;

/** Replacement of play-services' LocationRequest: the interval in ms and the priority. */
public final class LocationRequest {
    public long interval = 3600000;
    public int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Kept for its callers; the stand-in request has nothing further to set up here. */
    public LocationRequest n() {
        return this;
    }
}
