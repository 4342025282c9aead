package clientimpl;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import apiclient.ConnectionCallbacks;
import locationapi.LocationUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of play-services' API client for fused location: connecting calls onConnected on
 * the main looper; the location updates it holds go to the host's LocationManager.
 */
public final class ApiClient {
    public final LocationManager locationManager;
    public final List<ConnectionCallbacks> connectionCallbacks;
    public final Map<LocationUpdateListener, LocationListener> updates = new HashMap<>();

    public ApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.locationManager = context.getSystemService(LocationManager.class);
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        });
    }

    public void execute(Runnable call) {
        call.run();
    }
}
