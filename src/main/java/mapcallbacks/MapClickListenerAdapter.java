/*
 * Subclasses the map-click stub only to hold one MapClickHandler, fixed at construction; it adds
 * no behaviour of its own.
 */
package mapcallbacks;

import app.maps.MapClickListenerStub;

import handlers.MapClickHandler;

/**
 * The map-click binder stub registered with the map (transaction 28); each tap reaches
 * MapClickListenerStub with this handler's owner.
 */
public final class MapClickListenerAdapter extends MapClickListenerStub {
    public final MapClickHandler listener;

    public MapClickListenerAdapter(MapClickHandler listener) {
        this.listener = listener;
    }
}
