/*
 * Pairs a map fragment delegate binder with its fixed interface descriptor string in the shared
 * base proxy.
 */
package app.maps;

import android.os.IBinder;

import com.google.android.gms.internal.maps.BaseProxy;

public final class MapFragmentProxy extends BaseProxy {
  public MapFragmentProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 4);
  }
}
