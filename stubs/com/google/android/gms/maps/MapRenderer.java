package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import binder.BinderStub;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import dynamic.ObjectWrapper;
import mapmodel.LineSpec;
import mapmodel.MarkerSpec;
import mapproxy.ParcelHelper;
import remote.RemoteCallException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in for the maps renderer, a host service that is not rebuilt: the service side of each
 * map delegate as an in-process Binder. It keeps markers, lines, camera, map type and flags and
 * draws nothing; a tap on its view, or a point handed to click, goes to the click listener.
 */
public final class MapRenderer {
    /** Camera update factory calls. */
    public static final int ZOOM_IN = 1, NEW_POSITION = 7, NEW_TARGET = 8;
    /** Map calls; 18 and MY_LOCATION set flags. */
    public static final int MOVE_CAMERA = 4, ANIMATE_CAMERA = 5, ADD_LINE = 9, ADD_MARKER = 11,
            MAP_TYPE = 16, MY_LOCATION = 22, UI_SETTINGS = 25, CLICK_LISTENER = 28;
    /** Map fragment and UI settings calls. */
    public static final int GET_MAP = 12, CONTROLS = 1;

    public final List<Marker> markers = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    public final Map<Integer, Integer> flags = new HashMap<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public int mapType = 1;
    public boolean controls;
    public IBinder clickListener;

    public final class Marker {
        public final MarkerSpec spec;
        public boolean infoWindowShown;
        final BinderStub binder = service("com.google.android.gms.maps.model.internal.IMarkerDelegate", (code, in) -> {
            if (code == 1) {
                markers.remove(this);
            } else if (code == 11) {
                infoWindowShown = true;
            } else {
                throw new IllegalArgumentException("unknown marker call " + code);
            }
            return null;
        });

        Marker(MarkerSpec spec) {
            this.spec = spec;
        }
    }

    public final class Line {
        public final LineSpec spec;
        final BinderStub binder = service("com.google.android.gms.maps.model.internal.IPolylineDelegate", (code, in) -> {
            if (code != 1) {
                throw new IllegalArgumentException("unknown polyline call " + code);
            }
            lines.remove(this);
            return null;
        });

        Line(LineSpec spec) {
            this.spec = spec;
        }
    }

    public final BinderStub uiSettings = service("com.google.android.gms.maps.internal.IUiSettingsDelegate", (code, in) -> {
        if (code != CONTROLS) {
            throw new IllegalArgumentException("unknown UI settings call " + code);
        }
        controls = in.readInt() != 0;
        return null;
    });

    public final BinderStub cameraUpdates = service("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", (code, in) -> {
        Object argument = code == ZOOM_IN ? null : ObjectWrapper.unwrap(in.readStrongBinder());
        UnaryOperator<CameraPosition> update;
        if (code == ZOOM_IN) {
            // Zoom rises by 1 with no upper limit; the maps SDK clamps zoom at the map's maximum.
            update = c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
        } else if (code == NEW_POSITION) {
            update = c -> (CameraPosition) argument;
        } else if (code == NEW_TARGET) {
            update = c -> new CameraPosition((LatLng) argument, c.zoom, c.tilt, c.bearing);
        } else {
            throw new IllegalArgumentException("unknown camera update call " + code);
        }
        return new ObjectWrapper(update);
    });

    public final BinderStub bitmaps = service("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", (code, in) -> {
        Bitmap bitmap;
        if (code == 6) {
            bitmap = in.readInt() == 0 ? null : Bitmap.CREATOR.createFromParcel(in);
        } else if (code == 5) {
            // A hue gives a plain 48-pixel square of that colour, not the maps SDK's pin-shaped
            // default marker.
            bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.HSVToColor(new float[]{in.readFloat(), 1f, 1f}));
        } else {
            throw new IllegalArgumentException("unknown bitmap factory call " + code);
        }
        return new ObjectWrapper(bitmap);
    });

    @SuppressWarnings("unchecked")
    public final BinderStub map = service("com.google.android.gms.maps.internal.IGoogleMapDelegate", (code, in) -> {
        switch (code) {
            case MOVE_CAMERA:
            case ANIMATE_CAMERA:
                camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(in.readStrongBinder())).apply(camera);
                return null;
            case ADD_MARKER:
                Marker marker = new Marker((MarkerSpec) ObjectWrapper.unwrap(in.readStrongBinder()));
                markers.add(marker);
                return marker.binder;
            case ADD_LINE:
                Line line = new Line((LineSpec) ObjectWrapper.unwrap(in.readStrongBinder()));
                lines.add(line);
                return line.binder;
            case MAP_TYPE:
                mapType = in.readInt();
                return null;
            case UI_SETTINGS:
                return uiSettings;
            case CLICK_LISTENER:
                clickListener = in.readStrongBinder();
                return null;
            case 18:
            case MY_LOCATION:
                flags.put(code, in.readInt());
                return null;
            default:
                throw new IllegalArgumentException("unknown map call " + code);
        }
    });

    public final BinderStub fragment = service("com.google.android.gms.maps.internal.IMapFragmentDelegate", (code, in) -> {
        if (code != GET_MAP) {
            throw new IllegalArgumentException("unknown map fragment call " + code);
        }
        new BaseProxy(in.readStrongBinder(), "com.google.android.gms.maps.internal.IOnMapReadyCallback", 4).call(1, map);
        return null;
    });

    /** A tap at this point, sent to the click listener as transaction 1 [int 1, LatLng]. */
    public void click(LatLng point) {
        if (clickListener == null) {
            return;
        }
        BaseProxy listener = new BaseProxy(clickListener, "com.google.android.gms.maps.internal.IOnMapClickListener", 4);
        try {
            Parcel data = listener.obtainAndWriteInterfaceToken();
            ParcelHelper.writeParcelable(data, point);
            listener.transactAndReadExceptionReturnVoid(data, 1);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /** The map's view: a plain area whose taps become points around the camera (Web Mercator). */
    public View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(0xFFAAD3DF);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Tilt and bearing are ignored, so a tap converts as if the map were flat and
                // north-up, unlike a real map; at zoom 2 the world is 1024 px, so a tap 100 px
                // right of centre lands 100 × 360 / 1024 ≈ 35.16° east of the camera target, and
                // the longitude is not wrapped past 180.
                double world = 256 * Math.pow(2, camera.zoom);
                double longitude = camera.target.longitude + (event.getX() - v.getWidth() / 2.0) * 360 / world;
                double centre = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(camera.target.latitude) / 2));
                double y = centre - (event.getY() - v.getHeight() / 2.0) * 2 * Math.PI / world;
                click(new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2), longitude));
            }
            return true;
        });
        return view;
    }

    interface Call {
        IBinder handle(int code, Parcel in);
    }

    /** A delegate's service: the call's answer is a binder, or none, after no exception. */
    static BinderStub service(String descriptor, Call call) {
        return new BinderStub(descriptor, 3) {
            @Override
            public boolean dispatchTransaction(int code, Parcel in, Parcel reply) {
                IBinder result = call.handle(code, in);
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
        };
    }
}
