package com.google.android.gms.internal.measurement;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import clientimpl.ApiClient;
import com.google.android.gms.location.LocationRequest;
import locationapi.LocationUpdateListener;

/**
 * Replacement of the fused location API, a device service: w asks the host's LocationManager
 * for updates at the request's interval, from GPS at high accuracy (100), else from the network.
 */
public final class r0_2 {
    public static void w(ApiClient client, LocationRequest request, LocationUpdateListener listener) {
        LocationListener update = listener::onLocationChanged;
        client.updates.put(listener, update);
        String provider = request.s == 100 ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        client.locationManager.requestLocationUpdates(provider, request.u, 0f, update, Looper.getMainLooper());
    }
}
