package mapapi;

import app.maps.UiSettingsProxy;
import com.google.android.gms.maps.MapRenderer;

/** Replacement of the maps UiSettings: turns the map's controls on through its proxy. */
public final class UiSettings {
    public final UiSettingsProxy delegate;

    public UiSettings(UiSettingsProxy delegate) {
        this.delegate = delegate;
    }

    public void enableControls() {
        // Only switches on; the library's setters take a boolean.
        delegate.call(MapRenderer.CONTROLS, 1);
    }
}
