package mapinternal;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

/** Replacement of the maps client of the marker delegate. */
public final class MarkerDelegate extends BaseProxy {
    public MarkerDelegate(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4);
    }
}
