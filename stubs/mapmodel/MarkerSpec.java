package mapmodel;

import com.google.android.gms.maps.model.LatLng;

/** Replacement of the maps MarkerOptions: position, title and icon. */
public final class MarkerSpec {
    public LatLng position;
    public String title;
    public BitmapIcon icon;
}
