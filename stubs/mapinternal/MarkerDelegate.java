package mapinternal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.vc;

/** Replacement of the maps client of the marker delegate. */
public final class MarkerDelegate extends vc {
    public MarkerDelegate(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4);
    }
}
