package com.google.android.gms.maps;

import app.maps.CameraUpdateFactoryProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import wrapper.WrappedObject;
import wrapper.WrappedObjectStub;

/**
 * Replacement of the maps CameraUpdateFactory: each update is made by the camera update factory
 * delegate (set when a map starts) through its proxy.
 */
public final class CameraUpdateFactory {
    public static CameraUpdateFactoryProxy factory;

    public static WrappedObject newCameraPosition(CameraPosition position) {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.NEW_POSITION, position));
    }

    public static WrappedObject newLatLng(LatLng target) {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.NEW_TARGET, target));
    }

    public static WrappedObject zoomIn() {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.ZOOM_IN, null));
    }
}
