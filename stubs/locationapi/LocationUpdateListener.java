package locationapi;

import android.location.Location;

/** Replacement of play-services' location listener. */
public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
