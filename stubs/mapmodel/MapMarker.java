package mapmodel;

import mapinternal.MarkerDelegate;

/** Replacement of the maps Marker: the handle of one marker on the map. */
public final class MapMarker {
    public final MarkerDelegate delegate;

    public MapMarker(MarkerDelegate delegate) {
        this.delegate = delegate;
    }
}
