/*
 * Shows a map centred on the device for measuring distance or area, with a readout whose label and
 * unit switch between the two. onCreate warns when no location provider is on, builds the api
 * client only when a network is present, and asks for the map. onStart connects that client and
 * onStop disconnects it. onConnected requests location updates, or asks for location permission;
 * in that case onRequestPermissionsResult makes the request with priority 100 once fine or coarse
 * location is granted. Once the map is ready, each fix moves the camera to zoom 17. onMapReady
 * moves two of the map fragment's views and registers a map click handler built with this
 * activity.
 */
package com.elrivio.distanceareacalculator;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.common.internal.PlayServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import apiclient.ApiClientBuilder;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import app.ui.AreaUnitClickListener;

import appcompat.CompatActivity;

import handlers.MapClickHandler;

import clientimpl.ApiClient;

import connection.ConnectionStatus;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import locationapi.LocationApis;
import locationapi.LocationUpdateListener;

import mapapi.MapController;

import mapcallbacks.MapClickListenerAdapter;

import mapproxy.ParcelHelper;

import mapmodel.LineHandle;

import mapcallback.MapReadyCallback;

import remote.RemoteCallException;

import adhelper.InterstitialAdHelper;

import support.ActivityRef;
import androidx.core.app.ActivityCompat;

public class DistanceAreaActivity extends CompatActivity implements MapReadyCallback,ConnectionCallbacks,ConnectionFailedListener,LocationUpdateListener{

    /**
     * Readout value, set to 0.0000 in onCreate.
     */
    public TextView distanceText;
    public TextView selectText;
    /**
     * Its text decides which units the unit dialog offers: text starting with Distance gives
     * distance units, and any other text gives area units.
     */
    public TextView distanceLabel;

    public SupportMapFragment mapFragment;
    public MapController googleMap;
    public ApiClient apiClient;
    public LocationRequest locationRequest;

    public double startLatitude = 0.00;
    public double startLongitude = 0.00;
    public double longitude ;
    public double latitude;
    public LocationManager locationManager;

    public int markerCount = 0;
    public int actionCount = 0;
    /**
     * Counts taps on the card. Odd counts show the area readout and even counts show the distance
     * readout.
     */
    public int selectionCount = 0;
    public final ArrayList<LatLng> points = new ArrayList<LatLng>();
    public final ArrayList<LineHandle> markers = new ArrayList<LineHandle>();

    public LineHandle polygon = null;
    public String pendingTitle = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_area);

        InterstitialAdHelper adHelper = new InterstitialAdHelper(this);
        adHelper.attach(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (DrawerActivity.currentScreen.equals("distance")){
            getSupportActionBar().setTitle("Distance Calculator");
        }
        if (DrawerActivity.currentScreen.equals("area")){
            getSupportActionBar().setTitle("Area Calculator");
        }

        distanceText = (TextView) findViewById(R.id.tvdistance);
        locationManager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled. Cancel
        // finishes this screen, while the settings button leaves it open behind the settings
        // screen.
        if (!isLocationEnabled() ){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Enable Location")
                    .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                            "use this app")
                    .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.show();
        }

        isLocationEnabled();
        // Without a network, apiClient stays null, so onStart connects nothing and no location
        // updates come to this instance.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        boolean hasNetwork = (activeNetwork != null && activeNetwork.isConnected());
        if (hasNetwork == false)
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
        else{
            connectApiClient();
        }

        // The map arrives in onMapReady; fixes that come before it only store the coordinates.
        mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        distanceLabel = findViewById(R.id.distance);
        selectText = findViewById(R.id.select);

        distanceText.setText("0.0000");

        // Titles and labels follow DrawerActivity.currentScreen. Any value other than distance or
        // area leaves the title and the layout's own label text.
        if (DrawerActivity.currentScreen.equals("distance")){
            distanceLabel.setText("Distance: ");
            selectText.setText("Metre(m)");
        }
        if (DrawerActivity.currentScreen.equals("area")){
            distanceLabel.setText("Area: ");
            selectText.setText("Square Metre");
        }

        CardView cardView = (CardView) findViewById(R.id.layout);
        // The first tap makes selectionCount 1 and shows Area; the second makes it 2 and shows
        // Distance again, whichever screen opened this activity. The readout value is not changed
        // here.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionCount++;
                if (selectionCount % 2 == 0){
                    distanceLabel.setText("Distance: ");
                    selectText.setText("Metre(m)");
                }
                else {
                    distanceLabel.setText("Area: ");
                    selectText.setText("Square Metre");
                }
            }
        });

        // The unit label opens the units of the readout shown; each row converts through
        // AreaUnitClickListener.
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(DistanceAreaActivity.this);
                dialog.setContentView(R.layout.dialog_units);
                LinearLayout rows = dialog.findViewById(R.id.units);
                String[] labels = getResources().getStringArray(R.array.units);
                // Indices point into the units string array. Distance gets the seven entries 4 to
                // 10, and area gets 11, 12 and then 0 to 3, six entries in that order.
                int[] options = distanceLabel.getText().toString().startsWith("Distance")
                        ? new int[]{4, 5, 6, 7, 8, 9, 10} : new int[]{11, 12, 0, 1, 2, 3};
                for (int option : options) {
                    // Rows are built in code each time the dialog opens. Each row gets 48 px side
                    // padding and 32 px top and bottom padding, plus its own listener that carries
                    // the dialog and the chosen index.
                    TextView row = new TextView(DistanceAreaActivity.this);
                    row.setText(labels[option]);
                    row.setPadding(48, 32, 48, 32);
                    row.setOnClickListener(new AreaUnitClickListener(new ActivityRef(DistanceAreaActivity.this), dialog, option));
                    rows.addView(row);
                }
                dialog.show();
            }
        });



    }

    /**
     * Runs after onCreate, so apiClient is already built when a network was present; when it is
     * null, connect is skipped. Each return to the foreground connects again after onStop
     * disconnected.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (apiClient != null ){
            apiClient.connect();
        }

    }

    /**
     * The request code and the results are not read; the permissions are checked again instead,
     * and either fine or coarse location is enough. The new request starts from
     * LocationRequest.create defaults with priority 100, replacing the 1000 ms request built in
     * onConnected.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationRequest = LocationRequest.create();
        PlayServices.checkPriority(100);
        locationRequest.priority = 100;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi.requestLocationUpdates(apiClient,locationRequest,this);
            Log.d("reque","--->>>>");
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Ends the updates; onStart connects again and onConnected asks for them anew.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    /**
     * Only builds the client; connecting is left to onStart, which runs after onCreate.
     */
    private synchronized void connectApiClient() {
        ApiClientBuilder builder = new ApiClientBuilder(this);
        builder.connectionCallbacks.add(this);
        builder.failedListeners.add(this);
        builder.addApi(LocationApis.api);
        apiClient = builder.build();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Checks both providers on each call and also refreshes the locationManager field.
     */
    public final boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }



    /**
     * Interval 1000 ms and priority 102. Only fine location is accepted here, unlike the
     * permission-result path, which also accepts coarse. Without it, location is asked for.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        // The interval is 1000 ms and the priority is 102; only fine location lets the request go
        // out here.
        locationRequest = new LocationRequest();
        locationRequest.n();
        locationRequest.interval = 1000;
        PlayServices.checkPriority(102);
        locationRequest.priority = 102;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi.requestLocationUpdates(apiClient, locationRequest, this);
        } else {
            // Asks for both fine and coarse location under request code 1; the answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

    }

    /**
     * Reconnects at once on suspension, so onConnected runs again and asks for updates anew.
     */
    @Override
    public final void onConnectionSuspended(int i) {

        Log.i("MainActivity", "Connection Suspended");
        apiClient.connect();

    }


    /**
     * Only logs the error code; no retry is made.
     */
    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {
        Log.i("MainActivity", "Connection failed. Error: " + connectionResult.errorCode);

    }

    @Override
    public final void onLocationChanged(Location location) {
        // The coordinates are stored on every fix, even before the map is ready.
        latitude = Double.parseDouble(String.valueOf(location.getLatitude()));
        longitude = Double.parseDouble(String.valueOf(location.getLongitude()));
        // A fix before onMapReady has no map to move yet; the next fix moves it.
        if (googleMap == null) {
            return;
        }

        LatLng latLng = new LatLng(latitude,longitude);
        // The lookup is in the same try block as the camera move, so an IOException from it skips
        // the move for that fix.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            LatLng point = new LatLng(latitude,longitude);
            // Target is the fix, at zoom 17 with tilt 0 and bearing 0. moveCamera jumps without
            // animation, so each fix recentres the map at this zoom and undoes any pan or zoom the
            // user made.
            CameraPosition position = new CameraPosition(point,17,0,0);
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            googleMap.enableMyLocation();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the map for onLocationChanged, repositions two of the fragment's child views, and then
     * registers the click handler on the map.
     */
    @Override
    public final void onMapReady(MapController map) {
        this.googleMap = map;
        map.getUiSettings().enableControls();

        // Looks up the fragment view with id 1. If it exists and has RelativeLayout params, it is
        // pinned top-left with 100 dp on every side, converted to pixels for the screen density;
        // at density 2.0 that is 200 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View locationButton =
                    mapFragment.getView().findViewById(1);

            if (locationButton != null &&
                    locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                rlp.setMargins(margin ,margin ,margin ,margin);
            }
        }

        // Does the same for the view with id 2, with 60 dp margins. Each lookup can return null,
        // and then nothing is moved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View zoomControls =
                    mapFragment.getView().findViewById(2);

            if (zoomControls != null &&
                    zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                int margin1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                params.setMargins(margin1 ,margin1 ,margin1 ,margin1);
            }
        }

        // Registers the listener through binder call 28 on the map's delegate
        MapClickHandler dispatcher = new MapClickHandler(24, this);
        // The handler is built with code 24 and this activity. The adapter wraps it in a binder
        // stub, which is written into the parcel right after the interface token.
        try {
            BaseProxy mapDelegate = map.delegate;
            MapClickListenerAdapter listenerStub = new MapClickListenerAdapter(dispatcher);
            Parcel parcel = mapDelegate.obtainAndWriteInterfaceToken();
            ParcelHelper.writeBinder(parcel, listenerStub);
            mapDelegate.transactAndReadExceptionReturnVoid(parcel, 28);
        } catch (RemoteException e) {
            // A binder failure is rethrown unchecked and escapes onMapReady.
            throw new RemoteCallException(e);
        }

    }

}
