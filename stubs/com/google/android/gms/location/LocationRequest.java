package com.google.android.gms.location;

/** Replacement of play-services' LocationRequest: u is the interval in ms, s the priority. */
public final class LocationRequest {
    public long u = 3600000;
    public int s = 102;

    public static LocationRequest h() {
        return new LocationRequest();
    }

    /** Kept for its callers; the stand-in request has nothing further to set up here. */
    public LocationRequest n() {
        return this;
    }
}
