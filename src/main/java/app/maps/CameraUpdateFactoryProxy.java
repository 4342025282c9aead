/*
 * Pairs a camera-update factory binder with its fixed interface descriptor string in the shared
 * base proxy, which other code calls to make transactions.
 */
package app.maps;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

public final class CameraUpdateFactoryProxy extends BaseProxy {
  public CameraUpdateFactoryProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 4);
  }
}
