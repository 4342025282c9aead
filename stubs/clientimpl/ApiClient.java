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
 * the main looper; the location updates it holds go to the host's LocationManager, and calls
 * run on the main looper.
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
        execute(() -> {
            for (ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected(null);
            }
        });
    }

    /** Disconnecting ends the location updates asked through this client. */
    public void disconnect() {
        for (LocationListener update : updates.values()) {
            locationManager.removeUpdates(update);
        }
        updates.clear();
    }

    /** Like the service's calls, a call runs after the fixes already on their way. */
    public void execute(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }
}
