package apiclient;

import android.os.Bundle;

/** Replacement of play-services' connection callbacks. */
public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
