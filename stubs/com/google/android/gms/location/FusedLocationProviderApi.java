package com.google.android.gms.location;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import clientimpl.ApiClient;
import locationapi.LocationUpdateListener;

/**
 * Replacement of the fused location API, a device service: requestLocationUpdates asks the host's LocationManager
 * for updates at the request's interval, from GPS at high accuracy (100), else from the network.
 */
public final class FusedLocationProviderApi {
    public static void requestLocationUpdates(ApiClient client, LocationRequest request, LocationUpdateListener listener) {
        LocationListener update = listener::onLocationChanged;
        client.updates.put(listener, update);
        // Every priority but 100 uses the network provider; the fused provider gives 105 only
        // fixes others asked for.
        String provider = request.priority == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        client.locationManager.requestLocationUpdates(provider, request.interval, 0f, update, Looper.getMainLooper());
    }
}
