package apiclient;

import android.content.Context;

import clientimpl.ApiClient;

import java.util.ArrayList;
import java.util.List;

/** Replacement of play-services' API client builder. */
public final class ApiClientBuilder {
    public final Context context;
    public final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final List<ConnectionFailedListener> failedListeners = new ArrayList<>();

    public ApiClientBuilder(Context context) {
        this.context = context;
    }

    /** The stand-in client serves location alone, so the API needs no setup. */
    public void addApi(Object api) {
    }

    /**
     * build passes no failedListeners to the client, so no failure is ever reported, unlike play
     * services.
     */
    public ApiClient build() {
        return new ApiClient(context, connectionCallbacks);
    }
}
