package mapproxy;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

/** Replacement of the maps client of the polyline delegate. */
public final class PolylineProxy extends BaseProxy {
    public PolylineProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 4);
    }
}
