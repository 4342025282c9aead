package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.maps.CameraUpdateFactoryProxy;
import app.maps.MapFragmentProxy;
import com.google.android.gms.common.internal.PlayServices;
import mapcallback.MapReadyCallback;
import mapcallbacks.MapReadyCallbackAdapter;
import mapproxy.BitmapFactoryProxy;

/**
 * Stand-in for the maps fragment: a fragment of the activity's fragment manager whose view is the
 * renderer's. Starting the map sets the bitmap and camera update factories.
 */
public class SupportMapFragment extends Fragment {
    public final MapRenderer renderer = new MapRenderer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlayServices.bitmapFactory = new BitmapFactoryProxy(renderer.bitmaps);
        CameraUpdateFactory.factory = new CameraUpdateFactoryProxy(renderer.cameraUpdates);
        return renderer.view(getActivity());
    }

    public void getMapAsync(MapReadyCallback callback) {
        new MapFragmentProxy(renderer.fragment).call(MapRenderer.GET_MAP, new MapReadyCallbackAdapter(callback));
    }
}
