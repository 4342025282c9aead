package mapcallback;

import mapapi.MapController;

/** Replacement of the maps OnMapReadyCallback. */
public interface MapReadyCallback {
    void onMapReady(MapController map);
}
