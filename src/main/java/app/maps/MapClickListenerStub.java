/*
 * Handles a map-click transaction: it unpacks the tapped LatLng, drops a marker drawn from the
 * app's marker drawable, and then updates the measuring activity reached through the adapter's
 * handler. In distance mode the click extends a path whose haversine length is recomputed over all
 * points and shown in the selected unit, with a segment drawn from the previous point. In area
 * mode it recomputes the enclosed spherical area and draws edges, keeping line handles in a
 * history list so an older closing edge can be reached later. All state lives on the
 * DistanceAreaActivity owner, and the code assumes its points list and markerCount grow in step.
 */
package app.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import binder.BinderStub;

import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.common.internal.Messages;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.PlayServices;
import com.google.android.gms.maps.model.LatLng;
import com.elrivio.distanceareacalculator.DistanceAreaActivity;
import com.elrivio.distanceareacalculator.DrawerActivity;
import com.elrivio.distanceareacalculator.R;

import androidx.core.content.ContextCompat;

import handlers.MapClickHandler;

import java.util.ArrayList;
import java.util.Iterator;

import mapapi.MapController;

import mapcallbacks.MapClickListenerAdapter;

import mapmodel.BitmapIcon;
import mapmodel.LineHandle;
import mapmodel.LineSpec;
import mapmodel.MarkerSpec;

import mapproxy.BitmapFactoryDelegate;
import mapproxy.BitmapFactoryProxy;
import mapproxy.ParcelHelper;

import remote.RemoteCallException;

import wrapper.WrappedObject;
import wrapper.WrappedObjectStub;

/**
 * Concrete instances must be MapClickListenerAdapter objects, because dispatch casts this to reach
 * the click handler.
 */
public abstract class MapClickListenerStub extends BinderStub {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener",
                3);
    }

    /**
     * Returns false for any code but 1, so the caller can treat the transaction as unhandled; for
     * code 1 the reply is marked successful only after all marker and measurement work finishes.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
        int sentinel = ParcelHelper.sentinel;
        // The parcel carries an int presence flag before the LatLng: 0 means null, and any other
        // value means a LatLng follows.
        LatLng position =
                parcel.readInt() == 0 ? null : (LatLng) creator.createFromParcel(parcel);
        int dataAvail = parcel.dataAvail();
        // Leftover bytes mean the sender wrote more than this reader expects, so the call is
        // rejected instead of the extra data being ignored.
        if (dataAvail > 0) {
            throw new BadParcelableException(Messages.append("Parcel data not fully consumed, unread size: ", dataAvail));
        }
        MapClickHandler handler = ((MapClickListenerAdapter) this).listener;
        // A null position is refused only after the parcel checks, so malformed data is reported
        // first.
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        // The points list gets this copy, while the marker keeps the parcelled object.
        LatLng point = new LatLng(position.latitude, position.longitude);
        Object owner = handler.owner;
        MapController markerMap = ((DistanceAreaActivity) owner).googleMap;
        MarkerSpec markerSpec = new MarkerSpec();
        markerSpec.position = position;
        Context applicationContext = ((DistanceAreaActivity) owner).getApplicationContext();
        Drawable drawable = ContextCompat.getDrawable(applicationContext, R.drawable.marker);
        // Without bounds the drawable would paint into an empty rectangle; setting them to its
        // intrinsic size makes it fill the bitmap created just below.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        Preconditions.checkNotNull(bitmap, "image must not be null");
        BitmapIcon icon;
        try {
            // The icon comes from the shared bitmap factory proxy, which must be set up before the
            // first click or checkNotNull throws.
            BitmapFactoryDelegate factory = PlayServices.bitmapFactory;
            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
            BaseProxy factoryProxy = (BitmapFactoryProxy) factory;
            Parcel data = factoryProxy.obtainAndWriteInterfaceToken();
            ParcelHelper.writeParcelable(data, bitmap);
            // Transaction 6 sends the bitmap and answers with a binder that becomes the icon; the
            // reply parcel is recycled only after that binder has been read.
            Parcel result = factoryProxy.transactAndReadException(data, 6);
            WrappedObject wrappedIcon = WrappedObjectStub.fromBinder(result.readStrongBinder());
            result.recycle();
            icon = new BitmapIcon(wrappedIcon);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        markerSpec.icon = icon;
        markerMap.addMarker(markerSpec);
        // markerCount and actionCount rise on every click in either mode; the branches below read
        // the already incremented values.
        DistanceAreaActivity counters = (DistanceAreaActivity) handler.owner;
        counters.markerCount++;
        counters.actionCount++;
        // The two screen names differ, so at most one of the mode blocks runs per click, and on
        // any other screen only the marker is added.
        if (DrawerActivity.currentScreen.equals("distance")) {
            final DistanceAreaActivity distanceActivity = (DistanceAreaActivity) handler.owner;
            // count is the marker total including this click, so segments are drawn from the
            // second click on.
            int count = distanceActivity.markerCount;
            distanceActivity.points.add(point);
            if (count >= 2) {
                DistanceAreaActivity pathOwner = (DistanceAreaActivity) handler.owner;
                ArrayList path = pathOwner.points;
                double distance;
                // The whole path is summed again on each click rather than adding only the newest
                // leg.
                if (path.size() < 2) {
                    distance = 0.0d;
                } else {
                    // Seeding the previous point with the first point makes the first iteration
                    // add zero, so each later iteration adds one leg. Example: (0,0) then (0,1)
                    // gives a half-longitude sine of about 0.0087265, an arc of about 0.0174533
                    // radians and a distance of about 111195 metres.
                    LatLng first = (LatLng) path.get(0);
                    double previousLatitude = Math.toRadians(first.latitude);
                    double previousLongitude = Math.toRadians(first.longitude);
                    Iterator iterator = path.iterator();
                    double sum = 0.0d;
                    while (iterator.hasNext()) {
                        LatLng current = (LatLng) iterator.next();
                        double latitude = Math.toRadians(current.latitude);
                        double longitude = Math.toRadians(current.longitude);
                        double sinHalfLatitude = Math.sin((previousLatitude - latitude) * 0.5d);
                        double sinHalfLongitude = Math.sin((previousLongitude - longitude) * 0.5d);
                        double cos = sinHalfLongitude * sinHalfLongitude * Math.cos(previousLatitude);
                        sum += Math.asin(Math.sqrt((sinHalfLatitude * sinHalfLatitude) + (Math.cos(latitude) * cos))) * 2.0d;
                        previousLatitude = latitude;
                        previousLongitude = longitude;
                    }
                    // haversine arc length times the Earth's mean radius in metres
                    distance = sum * 6371009.0d;
                }
                // The metre total is kept on the owner, and the label shows it converted for the
                // selected unit title with four decimals; an unknown title falls back to metres.
                // Example: 111195.1 m under "Kilo Metre(km)" shows 111.1951.
                pathOwner.startLatitude = distance;
                if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Metre(m)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Kilo Metre(km)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude / 1000.0d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Mile(mi)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude * 0.0006213712d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Centimetre(cm)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude / 0.01d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Inch(in)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude * 39.37007874015748d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Feet(ft)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude * 3.2808d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Yard(yd)")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude * 1.0936132983d));
                } else {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLatitude));
                }
                MapController distanceMap = ((DistanceAreaActivity) handler.owner).googleMap;
                LineSpec segment = new LineSpec();
                // Indices markerCount - 2 and markerCount - 1 name the previous and the current
                // point only while points holds exactly markerCount entries.
                segment.addPoints(new LatLng[]{(LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 2), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1)});
                segment.width = 3.0f;
                segment.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                distanceMap.addLine(segment);
            }
        }
        if (DrawerActivity.currentScreen.equals("area")) {
            final DistanceAreaActivity areaActivity = (DistanceAreaActivity) handler.owner;
            // With count as the incremented total, the second click draws the first edge, the
            // third closes a triangle and later clicks extend the polygon; a first click only
            // records the point.
            int count = areaActivity.markerCount;
            areaActivity.points.add(point);
            DistanceAreaActivity activity = (DistanceAreaActivity) handler.owner;
            if (count >= 3) {
                ArrayList polygonPoints = activity.points;
                int size = polygonPoints.size();
                double area;
                // The loop starts from the last vertex so the edge from the last point back to the
                // first is part of the sum. Each edge adds twice an atan2 angle built from the
                // longitude change and the tangents of half the colatitudes of its two ends.
                if (size >= 3) {
                    LatLng last = (LatLng) polygonPoints.get(size - 1);
                    double tan = Math.tan((1.5707963267948966d - Math.toRadians(last.latitude)) / 2.0d);
                    double previousLongitude = Math.toRadians(last.longitude);
                    Iterator iterator = polygonPoints.iterator();
                    double sum = 0.0d;
                    while (iterator.hasNext()) {
                        double previousTan = tan;
                        LatLng current = (LatLng) iterator.next();
                        tan = Math.tan((1.5707963267948966d - Math.toRadians(current.latitude)) / 2.0d);
                        double longitude = Math.toRadians(current.longitude);
                        double deltaLongitude = longitude - previousLongitude;
                        double product = previousTan * tan;
                        sum += Math.atan2(Math.sin(deltaLongitude) * product, Math.cos(deltaLongitude) * product + 1.0d) * 2.0d;
                        previousLongitude = longitude;
                    }
                    // spherical excess times the square of the Earth's mean radius in metres
                    area = sum * 4.0589755678081E13d;
                } else {
                    area = 0.0d;
                }
                // Reversing the click order negates every term, so the sign follows the winding
                // direction and only the absolute value is stored. Labels convert from square
                // metres, for example 25000 square metres shows 2.5000 as Hectare, and an unknown
                // title shows square metres.
                activity.startLongitude = Math.abs(area);
                if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Square Metre")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Square Kilometre")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude / 1.0E6d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Square Feet")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude * 10.764d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Square Yard")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude * 1.196d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Square Miles")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude * 3.861E-7d));
                } else if (((DistanceAreaActivity) handler.owner).pendingTitle.equals("Hectare")) {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude / 10000.0d));
                } else {
                    ((DistanceAreaActivity) handler.owner).distanceText.setText(String.format("%.4f", ((DistanceAreaActivity) handler.owner).startLongitude));
                }
                // The current line handle is pushed onto markers before new edges are drawn; with
                // the two new edges below this makes three entries per click, which the later
                // index calculation depends on.
                DistanceAreaActivity historyOwner = (DistanceAreaActivity) handler.owner;
                historyOwner.markers.add(historyOwner.polygon);
                DistanceAreaActivity state = (DistanceAreaActivity) handler.owner;
                state.actionCount++;
                // On the third marker two lines are drawn, the edge from the second to the third
                // point and a closing edge back to the first point; each handle goes into markers
                // and each draw advances actionCount.
                if (state.markerCount == 3) {
                    MapController map = state.googleMap;
                    LineSpec lastEdge = new LineSpec();
                    lastEdge.addPoints(new LatLng[]{(LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 2), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1)});
                    lastEdge.width = 3.0f;
                    lastEdge.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                    state.polygon = map.addLine(lastEdge);
                    DistanceAreaActivity edgeOwner = (DistanceAreaActivity) handler.owner;
                    edgeOwner.markers.add(edgeOwner.polygon);
                    DistanceAreaActivity closingOwner = (DistanceAreaActivity) handler.owner;
                    closingOwner.actionCount++;
                    MapController closingMap = closingOwner.googleMap;
                    LineSpec closingEdge = new LineSpec();
                    DistanceAreaActivity indexOwner = (DistanceAreaActivity) handler.owner;
                    // markerCount - markerCount is always 0, so the closing edge starts at the
                    // first point.
                    closingEdge.addPoints(new LatLng[]{(LatLng) indexOwner.points.get(indexOwner.markerCount - indexOwner.markerCount), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1)});
                    closingEdge.width = 3.0f;
                    closingEdge.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                    closingOwner.polygon = closingMap.addLine(closingEdge);
                    DistanceAreaActivity closingHistory = (DistanceAreaActivity) handler.owner;
                    closingHistory.markers.add(closingHistory.polygon);
                    ((DistanceAreaActivity) handler.owner).actionCount++;
                }
                DistanceAreaActivity laterState = (DistanceAreaActivity) handler.owner;
                // From the fourth marker on, the same two edges are drawn, and then one earlier
                // handle is looked up in markers and sent transaction 1 through its line delegate.
                if (laterState.markerCount >= 4) {
                    MapController map = laterState.googleMap;
                    LineSpec lastEdge = new LineSpec();
                    lastEdge.addPoints(new LatLng[]{(LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 2), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1)});
                    lastEdge.width = 3.0f;
                    lastEdge.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                    laterState.polygon = map.addLine(lastEdge);
                    DistanceAreaActivity edgeOwner = (DistanceAreaActivity) handler.owner;
                    edgeOwner.markers.add(edgeOwner.polygon);
                    DistanceAreaActivity closingOwner = (DistanceAreaActivity) handler.owner;
                    closingOwner.actionCount++;
                    MapController closingMap = closingOwner.googleMap;
                    LineSpec closingEdge = new LineSpec();
                    DistanceAreaActivity indexOwner = (DistanceAreaActivity) handler.owner;
                    closingEdge.addPoints(new LatLng[]{(LatLng) indexOwner.points.get(indexOwner.markerCount - indexOwner.markerCount), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1)});
                    closingEdge.width = 3.0f;
                    closingEdge.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                    closingOwner.polygon = closingMap.addLine(closingEdge);
                    DistanceAreaActivity closingHistory = (DistanceAreaActivity) handler.owner;
                    closingHistory.markers.add(closingHistory.polygon);
                    DistanceAreaActivity removalOwner = (DistanceAreaActivity) handler.owner;
                    int actions = ++removalOwner.actionCount;
                    // From the fourth marker on, each click raises actionCount by 4 and
                    // markerCount by 1, so actions - markerCount - 4 moves up by 3 per click, in
                    // step with the three handles appended. Starting from zero counters with only
                    // clicks, the fourth click gives 11 - 4 - 4 = 3, the closing edge from the
                    // third click, and the fifth gives 6, the closing edge from the fourth.
                    removalOwner.polygon = (LineHandle) removalOwner.markers.get(actions - removalOwner.markerCount - 4);
                    LineHandle staleLine = ((DistanceAreaActivity) handler.owner).polygon;
                    try {
                        BaseProxy lineProxy = staleLine.delegate;
                        // A RemoteException from this call is rewrapped the same way as in the
                        // icon request.
                        lineProxy.transactAndReadExceptionReturnVoid(lineProxy.obtainAndWriteInterfaceToken(), 1);
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                }
            } else if (activity.markerCount == 2) {
                MapController map = activity.googleMap;
                LineSpec firstEdge = new LineSpec();
                LatLng[] edgePoints = {(LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 2), (LatLng) ((DistanceAreaActivity) handler.owner).points.get(((DistanceAreaActivity) handler.owner).markerCount - 1),};
                firstEdge.addPoints(edgePoints);
                firstEdge.width = 3.0f;
                firstEdge.color = ((DistanceAreaActivity) handler.owner).getResources().getColor(R.color.colorPrimary);
                activity.polygon = map.addLine(firstEdge);
                DistanceAreaActivity edgeOwner = (DistanceAreaActivity) handler.owner;
                edgeOwner.markers.add(edgeOwner.polygon);
                ((DistanceAreaActivity) handler.owner).actionCount++;
            }
        }
        // Success is written only when every step above returned normally; any exception leaves
        // the reply without it.
        reply.writeNoException();
        return true;
    }

}
