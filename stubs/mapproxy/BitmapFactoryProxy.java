package mapproxy;

import android.os.IBinder;

import com.google.android.gms.internal.ads.vc;

/** Replacement of the maps client of the bitmap descriptor factory delegate. */
public final class BitmapFactoryProxy extends vc implements BitmapFactoryDelegate {
    public BitmapFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 4);
    }
}
