package mapproxy;

import android.os.IBinder;

import com.google.android.gms.internal.ads.vc;

/** Replacement of the maps client of the polyline delegate. */
public final class PolylineProxy extends vc {
    public PolylineProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 4);
    }
}
