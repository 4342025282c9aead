/*
 * Receives the map-ready transaction, turns the incoming binder into a GoogleMapProxy and hands
 * it, wrapped in a MapController, to the adapter's callback before writing a success reply.
 */
package app.maps;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.BinderStub;

import com.google.android.gms.common.internal.Messages;

import mapapi.MapController;

import mapcallbacks.MapReadyCallbackAdapter;

import mapproxy.ParcelHelper;

public abstract class MapReadyCallbackStub extends BinderStub {
  public MapReadyCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
  }

  /**
   * Only code 1 is handled; any other code returns false without reading the parcel.
   */
  @Override
  public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
    if (code != 1) {
      return false;
    } else {
      GoogleMapProxy googleMapProxy;
      IBinder binder = parcel.readStrongBinder();
      if (binder == null) {
        googleMapProxy = null;
      } else {
        // A binder in this process may already expose a GoogleMapProxy, which is reused; otherwise
        // a new proxy wraps the binder. A null binder still reaches the callback as a
        // MapController around null.
        IInterface localInterface =
                binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        googleMapProxy = (localInterface instanceof GoogleMapProxy)
                ? (GoogleMapProxy) localInterface
                : new GoogleMapProxy(binder);
      }
      int sentinel = ParcelHelper.sentinel;
      int dataAvail = parcel.dataAvail();
      // Unread bytes abort the call before the callback runs.
      if (dataAvail > 0) {
        throw new BadParcelableException(Messages.append("Parcel data not fully consumed, unread size: ", dataAvail));
      } else {
        MapReadyCallbackAdapter adapter = ((MapReadyCallbackAdapter) this);
        MapController googleMap = new MapController(googleMapProxy);
        adapter.callback.onMapReady(googleMap);
        reply.writeNoException();
        return true;
      }
    }
  }
}
