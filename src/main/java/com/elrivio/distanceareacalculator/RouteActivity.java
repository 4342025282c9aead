/*
 * Flow is onCreate, then onMapReady, connectClient, onConnected, and finally onLocationChanged.
 * onCreate sets the title from DrawerActivity.currentScreen, warns when offline and requests the
 * map. onMapReady builds and connects the client only when location access is allowed. This
 * activity never asks for permission itself, so without it no fix ever arrives. onConnected
 * requests updates. onLocationChanged geocodes a fix, moves the map, wires the route button and
 * removes the updates. onDestroy disconnects whatever client is left.
 */
package com.elrivio.distanceareacalculator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.common.internal.PlayServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import apiclient.ApiClientBuilder;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import appcompat.CompatActivity;

import clientimpl.ApiClient;

import androidx.core.content.ContextCompat;

import connection.ConnectionStatus;

import locationapi.LocationApis;
import locationapi.LocationUpdateListener;

import locationtasks.RemoveUpdatesCall;

import mapcallback.MapReadyCallback;

import adhelper.InterstitialAdHelper;

import app.ui.RouteClickListener;

import mapapi.MapController;

/**
 * Shows the current position once. After the first geocoded fix, updates are removed and the route
 * button is wired with the address line.
 */
public class RouteActivity extends CompatActivity implements MapReadyCallback,
ConnectionCallbacks, ConnectionFailedListener, LocationUpdateListener{



    /**
     * Null until onMapReady builds it through connectClient, and only when location access is
     * allowed there.
     */
    public ApiClient apiClient;
    public double longitude;
    public double latitude;
    /**
     * Set in onMapReady before the client is built, so it is non-null whenever a fix arrives.
     */
    public MapController map;

    /**
     * Set on each geocoded fix; for example, latitude 51.5 and longitude -0.12 give a query of
     * q=51.5,-0.12.
     */
    public String mapUrl="";
    public LocationRequest locationRequest;

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {

    }

    @Override
    public final void onLocationChanged(Location location) {
        // Double.toString and parseDouble round-trip exactly, so these equal the fix's
        // coordinates.
        latitude = Double.parseDouble(String.valueOf(location.getLatitude()));
        longitude = Double.parseDouble(String.valueOf(location.getLongitude()));
        Geocoder geo = new Geocoder(RouteActivity.this, Locale.getDefault());
        try {

            // Asks for at most one address; its first line becomes the label passed to the route
            // button.
            List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
            // With no address here, such as at sea, there is nothing to route to; updates go on.
            if (addresses.isEmpty()) {
                return;
            }
            String countryName = addresses.get(0).getAddressLine(0);
            mapUrl = "http://maps.google.com/maps/?q="+latitude+","+longitude;
            LatLng latLng = new LatLng(latitude, longitude);

            map.setMapType(1);
            // Pans to the fix, then zooms in one level.
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            map.moveCamera(CameraUpdateFactory.zoomIn());


            // The button gets this listener only after a geocoded fix. Before that it has none from
            // this activity.
            Button routeBtn = findViewById(R.id.btnRoute);
            routeBtn.setOnClickListener(new RouteClickListener(this, countryName, 3));

        } catch (IOException e) {
            // Updates go on, so the next fix tries the lookup again.
            e.printStackTrace();
            return;
        }
        // Runs once a fix is geocoded. Removing updates means this method normally handles a
        // single fix per connection.
        if(apiClient!=null) {
            // stop receiving location updates
            ApiClient client = apiClient;
            client.execute(new RemoveUpdatesCall(client, this));
        }
    }

    @Override
    public final void onMapReady(MapController map) {
        this.map = map;
        this.map.getUiSettings().enableControls();

        // Before API 23 the runtime check is skipped. At 23 and above, without fine location
        // nothing is connected, and no permission request follows.
        if(Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            {
                connectClient();
                this.map.enableMyLocation();

            }

        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Interval in milliseconds, so about one update per second until the first geocoded fix
        // removes them.
        locationRequest = new LocationRequest();
        locationRequest.n();
        locationRequest.interval = 1000;
        PlayServices.checkPriority(102);
        locationRequest.priority= 102;
        // onMapReady connects only after this same check passes on API 23 and above, so it
        // normally succeeds here.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi fusedApi = LocationApis.fusedLocationApi;
            ApiClient client = apiClient;
            LocationRequest locationRequest1 = locationRequest;
            fusedApi.requestLocationUpdates(client, locationRequest1, this);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        InterstitialAdHelper helper = new InterstitialAdHelper(this);
        helper.attach(this);
        getSupportActionBar().setTitle("Current Location");
        // The title starts as "Current Location"; when currentScreen is "route" the last check
        // replaces it with "Route Finder".
        if(DrawerActivity.currentScreen.equals("current")) {
            getSupportActionBar().setTitle("Current Location");
        }
        if(DrawerActivity.currentScreen.equals("route")) {
            getSupportActionBar().setTitle("Route Finder");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Offline, only the toast is shown. The map is still requested, and onMapReady still
        // builds the client.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {
        } else {
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
        }
        List<String> CoverageList = new ArrayList<>();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync is called only here, so onMapReady runs once for this activity's map.
        mapFragment.getMapAsync(this);


    }
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        // onBackPressed has already run; the result of super is returned.
        return super.onSupportNavigateUp();
    }

    /**
     * Each call builds a new client and overwrites apiClient. Connecting leads to onConnected,
     * which requests updates.
     */
    public final synchronized void connectClient(){
        ApiClientBuilder builder = new ApiClientBuilder(this);
        builder.connectionCallbacks.add(this);
        builder.failedListeners.add(this);
        builder.addApi(LocationApis.api);
        ApiClient client = builder.build();
        apiClient = client;
        client.connect();
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Ends the updates still running, as when the screen is left before the first fix.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

}
