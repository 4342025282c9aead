package locationtasks;

import android.location.LocationListener;

import clientimpl.ApiClient;
import locationapi.LocationUpdateListener;

/** Replacement of the fused location API's remove-updates call, run by ApiClient.execute. */
public final class RemoveUpdatesCall implements Runnable {
    public final ApiClient client;
    public final LocationUpdateListener listener;

    public RemoveUpdatesCall(ApiClient client, LocationUpdateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        LocationListener update = client.updates.remove(listener);
        if (update != null) {
            client.locationManager.removeUpdates(update);
        }
    }
}
