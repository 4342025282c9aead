/*
 * Subclasses the map-ready stub only to hold one MapReadyCallback, fixed at construction; it adds
 * no behaviour of its own.
 */
package mapcallbacks;

import app.maps.MapReadyCallbackStub;

import mapcallback.MapReadyCallback;

/**
 * The map-ready binder stub for one callback: the map fragment hands it to the map, which calls
 * back with transaction 1.
 */
public final class MapReadyCallbackAdapter extends MapReadyCallbackStub {
    public final MapReadyCallback callback;

    public MapReadyCallbackAdapter(MapReadyCallback callback) {
        this.callback = callback;
    }
}
