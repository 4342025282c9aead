package mapproxy;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

/** Replacement of the maps client of the bitmap descriptor factory delegate. */
public final class BitmapFactoryProxy extends BaseProxy implements BitmapFactoryDelegate {
    public BitmapFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 4);
    }
}
