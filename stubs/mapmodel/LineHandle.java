package mapmodel;

import mapproxy.PolylineProxy;

/** Replacement of the maps Polyline: the handle of one line on the map. */
public final class LineHandle {
    public final PolylineProxy delegate;

    public LineHandle(PolylineProxy delegate) {
        this.delegate = delegate;
    }
}
