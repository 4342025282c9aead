package com.google.android.gms.internal.ads;

import app.maps.CameraUpdateFactoryProxy;
import com.google.android.gms.maps.MapRenderer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import wrapper.WrappedObject;
import wrapper.WrappedObjectStub;

/**
 * Replacement of the maps CameraUpdateFactory: each update is made by the camera update factory
 * delegate (set when a map starts) through its proxy. p: to a position, q: to a point, w: zoom in.
 */
public final class gq1 {
    public static CameraUpdateFactoryProxy factory;

    public static WrappedObject p(CameraPosition position) {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.NEW_POSITION, position));
    }

    public static WrappedObject q(LatLng target) {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.NEW_TARGET, target));
    }

    public static WrappedObject w() {
        return WrappedObjectStub.fromBinder(factory.call(MapRenderer.ZOOM_IN, null));
    }
}
