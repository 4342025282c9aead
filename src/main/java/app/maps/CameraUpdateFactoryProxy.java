package app.maps;

import android.os.IBinder;

import com.google.android.gms.internal.ads.vc;

/**
 * Binder client for the camera update factory delegate descriptor named below.
 */
public final class CameraUpdateFactoryProxy extends vc {
  public CameraUpdateFactoryProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 4);
  }
}
