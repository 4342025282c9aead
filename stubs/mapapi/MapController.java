package mapapi;

import app.maps.GoogleMapProxy;
import app.maps.UiSettingsProxy;
import com.google.android.gms.maps.MapRenderer;
import mapinternal.MarkerDelegate;
import mapmodel.LineHandle;
import mapmodel.LineSpec;
import mapmodel.MapMarker;
import mapmodel.MarkerSpec;
import mapproxy.PolylineProxy;
import wrapper.WrappedObject;

/** Replacement of the maps GoogleMap: each call goes to the map delegate through its proxy. */
public final class MapController {
    public final GoogleMapProxy delegate;

    public MapController(GoogleMapProxy delegate) {
        this.delegate = delegate;
    }

    public UiSettings getUiSettings() {
        return new UiSettings(new UiSettingsProxy(delegate.call(MapRenderer.UI_SETTINGS, null)));
    }

    public void enableMyLocation() {
        // Only ever switches my-location on; the library's setMyLocationEnabled takes a flag to
        // switch it either way.
        delegate.call(MapRenderer.MY_LOCATION, 1);
    }

    public void moveCamera(WrappedObject update) {
        delegate.call(MapRenderer.MOVE_CAMERA, update);
    }

    public void animateCamera(WrappedObject update) {
        delegate.call(MapRenderer.ANIMATE_CAMERA, update);
    }

    public void setMapType(int type) {
        delegate.call(MapRenderer.MAP_TYPE, type);
    }

    public MapMarker addMarker(MarkerSpec spec) {
        return new MapMarker(new MarkerDelegate(delegate.call(MapRenderer.ADD_MARKER, spec)));
    }

    public LineHandle addLine(LineSpec spec) {
        return new LineHandle(new PolylineProxy(delegate.call(MapRenderer.ADD_LINE, spec)));
    }
}
