/*
 * Shows the device's current position on a map with a marker titled by its address, and lets the
 * user share that position as a map link. onCreate reads the network state, fills the map-type
 * spinner and asks for the map. Once fine location is granted, or below API 23, onMapReady builds
 * and connects the api client. onConnected then asks for updates every 1000 ms, and
 * onLocationChanged geocodes the fix, adds a new marker, moves the camera and then removes the
 * updates. map stays null until onMapReady, and mapUrl stays empty until a fix is shown; the share
 * menu item sends mapUrl as it stands.
 */
package com.elrivio.distanceareacalculator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.common.internal.PlayServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import apiclient.ApiClientBuilder;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import appcompat.CompatActivity;

import clientimpl.ApiClient;

import connection.ConnectionStatus;

import androidx.core.content.ContextCompat;

import wrapper.WrappedObject;
import wrapper.WrappedObjectStub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import locationapi.LocationApis;
import locationapi.LocationUpdateListener;

import locationtasks.RemoveUpdatesCall;

import mapproxy.BitmapFactoryDelegate;
import mapproxy.BitmapFactoryProxy;

import mapmodel.MapMarker;
import mapmodel.BitmapIcon;
import mapmodel.MarkerSpec;

import mapcallback.MapReadyCallback;

import remote.RemoteCallException;

import adhelper.InterstitialAdHelper;

import mapapi.MapController;

/**
 * The activity is its own listener for the map, the connection, location updates and the spinner,
 * so every callback below runs on this instance and shares its fields.
 */
public class CurrentActivity extends CompatActivity implements MapReadyCallback,
        ConnectionCallbacks, ConnectionFailedListener, LocationUpdateListener, AdapterView.OnItemSelectedListener {

    public TextView locationText;
    public ApiClient apiClient;
    public LocationRequest locationRequest;
    public double longitude ;
    public double latitude ;
    public MapController map;
    public MapMarker marker;
    public Spinner mapTypeSpinner;
    /**
     * Empty until the first shown fix, so sharing before then sends empty text.
     */
    public String mapUrl = "";
    /**
     * Set once in onCreate; the share action reads this value and never checks the network again.
     */
    public boolean hasNetwork;
    /**
     * Spinner labels in position order. onItemSelected compares the label at the chosen position,
     * so renaming an entry here stops that entry from changing the map.
     */
    public final String mapTypes[] = {"Normal","Hybrid","Satellite","Terrain"};
    /**
     * Counts recognised map-type selections on a ready map; an unknown label leaves it unchanged.
     */
    public int i =0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current);
        SupportMapFragment mapFragment = null;
        InterstitialAdHelper adHelper = new InterstitialAdHelper(this);
        adHelper.attach(this);

        locationText = findViewById(R.id.textview);


        // Defaults to Current Location. Only a currentScreen of route changes it; any other value,
        // including the initial empty string, keeps the default.
        getSupportActionBar().setTitle("Current Location");
        if (DrawerActivity.currentScreen.equals("current")){
            getSupportActionBar().setTitle("Current Location");
        }
        if (DrawerActivity.currentScreen.equals("route")){
            getSupportActionBar().setTitle("Route");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The network is read once here. A connection gained later still leaves hasNetwork false
        // until the activity is created again.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        hasNetwork = (activeNetwork != null && activeNetwork.isConnected());
        if (hasNetwork == false)
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();

        mapTypeSpinner = (Spinner) findViewById(R.id.spinner);
        mapTypeSpinner.setOnItemSelectedListener(this);

        // The adapter shows mapTypes in order, so spinner position n is mapTypes[n].
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mapTypes);
        adapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        mapTypeSpinner.setAdapter(adapter);

        ArrayList<String> categories = new ArrayList<>();

        // The map arrives later through onMapReady; until then map is null.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


    }



    /**
     * Registers this activity for both connection outcomes and the location api before building
     * the client. connect then leads to onConnected or onConnectionFailed. In this class it is
     * called only from onMapReady, after the permission check.
     */
    public final synchronized void connectApiClient() {
        ApiClientBuilder builder = new ApiClientBuilder(this);
        builder.connectionCallbacks.add(this);
        builder.failedListeners.add(this);
        builder.addApi(LocationApis.api);
        apiClient = builder.build();
        apiClient.connect();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Up navigation runs the same back handling as the back key, and then lets the superclass
     * handle up.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onDestroy() {
        // Ends the updates still running, as when the screen is left before the first fix.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * On API 23 and up, fine location must already be granted at run time; below 23 the check is
     * skipped. Without the grant no client is built, so no fix arrives and locationText stays
     * visible.
     */
    @Override
    public final void onMapReady(MapController map) {
        this.map = map;
        map.getUiSettings().enableControls();
        boolean permissionGranted = false;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }
        }
        if (android.os.Build.VERSION.SDK_INT < 23 || permissionGranted) {
            connectApiClient();
            map.enableMyLocation();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // A new request is built on each connection, with an interval of 1000 ms between fixes.
        locationRequest = new LocationRequest();
        locationRequest.n();
        locationRequest.interval = 1000;
        PlayServices.checkPriority(102);
        locationRequest.priority = 102;
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Without fine location, no updates are requested and nothing asks for the permission
        // here.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Suspension and failure are ignored; no reconnect is attempted.
     */
    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The placeholder text is hidden on every fix, even one whose geocoding then fails.
        locationText.setVisibility(View.GONE);
        // marker is set only by an earlier shown fix, so this call is made only when one exists.
        if (marker!= null){
            // Binder call 1 on the previous marker's delegate
            try {
                BaseProxy markerDelegate = marker.delegate;
                markerDelegate.transactAndReadExceptionReturnVoid(markerDelegate.obtainAndWriteInterfaceToken(), 1);
            } catch (RemoteException e) {
                // Binder failures are rethrown unchecked, so they propagate out of the location
                // callback.
                throw new RemoteCallException(e);
            }
        }

        latitude = Double.parseDouble(String.valueOf(location.getLatitude()));
        longitude = Double.parseDouble(String.valueOf(location.getLongitude()));

        Locale myLocale;
        myLocale = Locale.getDefault();
        Geocoder geocoder = new Geocoder(this,myLocale);
        List<Address> addresses = null;
        String current_address = "";
        try {
            // Lookup may need the network. On IOException, the marker, map URL and camera stay
            // unchanged and updates go on, so the next fix tries again.
            addresses = geocoder.getFromLocation(latitude,longitude,1);
            // Where no address is known, such as at sea, the marker is shown untitled.
            if (!addresses.isEmpty()) {
                Address currentAddress = addresses.get(0);
                current_address = currentAddress.getAddressLine(0);
            }
            // The coordinates use Java's default double formatting; for example, latitude 12.5 and
            // longitude -3.25 give the query q=12.5,-3.25.
            mapUrl = "http://maps.google.com/maps/?q=" + latitude + "," + longitude;
            LatLng point = new LatLng(latitude,longitude);
            MarkerSpec markerOptions = new MarkerSpec();
            markerOptions.position = point;
            // Stays the empty string when the lookup found no address.
            markerOptions.title = current_address;
            // Builds the marker icon through the icon factory's binder delegate
            BitmapIcon markerIcon;
            try {
                BitmapFactoryDelegate iconFactory = PlayServices.bitmapFactory;
                // Fails with the given message if the factory was never set up, before any parcel
                // is obtained.
                Preconditions.checkNotNull(iconFactory, "IBitmapDescriptorFactory is not initialized");
                BaseProxy factoryDelegate = (BitmapFactoryProxy) iconFactory;
                // The request carries the interface token and one float, 0.0. The reply's strong
                // binder is read before the reply parcel is recycled, because a recycled parcel
                // must not be read.
                Parcel request = factoryDelegate.obtainAndWriteInterfaceToken();
                request.writeFloat(0.0F);
                Parcel reply = factoryDelegate.transactAndReadException(request, 5);
                WrappedObject wrapper = WrappedObjectStub.fromBinder(reply.readStrongBinder());
                reply.recycle();
                markerIcon = new BitmapIcon(wrapper);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            markerOptions.icon = markerIcon;
            // The returned marker is kept so that the next shown fix can make call 1 on it.
            marker = map.addMarker(markerOptions);
            // Binder call 11 on the new marker's delegate
            try {
                BaseProxy markerDelegate = marker.delegate;
                markerDelegate.transactAndReadExceptionReturnVoid(markerDelegate.obtainAndWriteInterfaceToken(), 11);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            // Sets type 1, the value onItemSelected uses for Normal. Each shown fix therefore
            // resets any type picked in the spinner, while the spinner still shows its own label.
            map.setMapType(1);
            // Centres on the fix first, then animates one zoom level in from the current zoom, so
            // every shown fix zooms in further.
            map.moveCamera(CameraUpdateFactory.newLatLng(point));
            map.animateCamera(CameraUpdateFactory.zoomIn());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Updates are removed after a shown fix.
        if (apiClient != null) {
            apiClient.execute(new RemoveUpdatesCall(apiClient, this));
        }


    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's first selection can come before onMapReady; the map starts as "Normal".
        if (map == null) {
            return;
        }
        // Each label maps to one value: Normal 1, Hybrid 4, Satellite 2, Terrain 3. For example,
        // picking position 1 (Hybrid) with i at 0 calls setMapType(4) and leaves i at 1.
        if (mapTypes[position].equals("Normal")){
            if (i%2 ==0){
                map.setMapType(1);
            }
            else
                map.setMapType(1);
        }
        else if (mapTypes[position].equals("Hybrid")){
            if (i%2 ==0){
                map.setMapType(4);
            }
            else
                map.setMapType(4);
        }
        else if (mapTypes[position].equals("Satellite")){
            if (i%2 ==0){
                map.setMapType(2);
            }
            else
                map.setMapType(2);
        }
        else if (mapTypes[position].equals("Terrain")){
            if (i%2 ==0){
                map.setMapType(3);
            }
            else
                map.setMapType(3);
        }
        else
            return;

        i++;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only shareLoc is handled here; every other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        if (id == R.id.shareLoc) {
            // hasNetwork is the reading from onCreate, so the choice between the toast and the
            // share depends on the network at creation time.
            if (hasNetwork == false)
                Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
            else {
                // Sends mapUrl as plain text to whichever app handles ACTION_SEND; before a fix
                // the text is empty.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mapUrl);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

            // Returns true in both branches, so the item counts as handled even when only the
            // toast is shown.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item that onOptionsItemSelected handles; returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.sharelocation, menu);
        return true;
    }


}
