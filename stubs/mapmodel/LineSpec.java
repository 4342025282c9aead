package mapmodel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Replacement of the maps PolylineOptions: points, width and colour. */
public final class LineSpec {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color = 0xff000000;

    public LineSpec addPoints(LatLng[] more) {
        points.addAll(Arrays.asList(more));
        return this;
    }
}
