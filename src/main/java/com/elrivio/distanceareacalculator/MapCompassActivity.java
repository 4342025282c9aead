/*
 * Shows a compass image turned by the orientation sensor above a map that follows the device's
 * location. onCreate builds the location client only when a network is up, requests the map, and
 * either registers for the sensor or shows a blocking dialog when there is none. onStart connects
 * the client. onConnected then asks for updates, or asks for permission, after which
 * onRequestPermissionsResult asks for updates. Each fix reaches onLocationChanged, which recentres
 * the map once onMapReady has stored it. onPause and onResume stop and restart the sensor, and
 * onStop disconnects the client.
 */
package com.elrivio.distanceareacalculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.common.internal.PlayServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import apiclient.ApiClientBuilder;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import app.maps.GoogleMapProxy;

import appcompat.CompatActivity;

import clientimpl.ApiClient;

import androidx.core.content.ContextCompat;

import connection.ConnectionStatus;

import locationapi.LocationApis;
import locationapi.LocationUpdateListener;

import mapcallback.MapReadyCallback;

import adhelper.InterstitialAdHelper;

import mapapi.MapController;

import mapproxy.ParcelHelper;

import remote.RemoteCallException;

import androidx.core.app.ActivityCompat;

public class MapCompassActivity extends CompatActivity implements SensorEventListener, MapReadyCallback,
        ConnectionCallbacks, ConnectionFailedListener, LocationUpdateListener {
    public ImageView compassImage;
    public SensorManager sensorManager;
    public LocationManager locationManager;
    /**
     * Rotation in degrees that the compass image was last animated to. Each sensor event starts
     * its animation from here, so every turn continues from where the previous one ended.
     */
    public float azimuth = 0f;
    public SupportMapFragment mapFragment;
    /**
     * Stays null when no network was up in onCreate. onStart and onStop check for that, and no
     * location updates are requested in that case.
     */
    public ApiClient apiClient;
    /**
     * Set from every fix before the map check, so latitude and longitude hold the latest position
     * even while the map is not ready.
     */
    public double longitude;
    public double latitude;
    /**
     * Null until onMapReady runs; onLocationChanged returns early while it is null.
     */
    public MapController map;
    public LocationRequest locationRequest;

    @Override
    public final void onConnectionSuspended(int i) {
        Log.i("MainActivity", "Connection Suspended");
        // Connects again straight away, so updates can resume through onConnected.
        this.apiClient.connect();
    }

    @Override
    public final void onConnectionFailed(ConnectionStatus connectionResult) {
        Log.i("MainActivity", "Connection failed. Error: " + connectionResult.errorCode);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Double.toString and parseDouble round-trip exactly, so the stored values equal the fix's
        // coordinates.
        latitude = Double.parseDouble(String.valueOf(location.getLatitude()));
        longitude = Double.parseDouble(String.valueOf(location.getLongitude()));
        // A fix before onMapReady has no map to move yet; the next fix moves it.
        if (map == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        Geocoder geo = new Geocoder(MapCompassActivity.this, Locale.getDefault());
        try {
            // Asks for at most one address. An IOException here skips the camera move for this
            // fix, and the next fix tries again.
            List<Address> addresses = geo.getFromLocation(latitude, longitude, 1);
            // No address, as at sea, still moves the camera.
            String countryName = addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
            // Bearing 0 and tilt 0 keep the map north-up and flat at zoom 17, so only the compass
            // image turns.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(latitude, longitude))
                    .zoom(17)
                    .bearing(0)
                    .tilt(0)
                    .build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Called on every handled fix, so the my-location layer is on from the first one
            // onward.
            map.enableMyLocation();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMapReady(MapController map) {
        // Stored first because onLocationChanged uses the map and skips fixes until this has run.
        this.map = map;
        try {
            // direct binder call on the map delegate
            GoogleMapProxy googleMapProxy = map.delegate;
            Parcel parcel = googleMapProxy.obtainAndWriteInterfaceToken();
            int i = ParcelHelper.sentinel;
            int i2 = 1;
            parcel.writeInt(i2);
            googleMapProxy.transactAndReadExceptionReturnVoid(parcel, 18);

        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        // A RemoteException in the call above is rethrown as RemoteCallException, so a failure
        // there ends this method before controls are enabled and the button is moved.
        this.map.getUiSettings().enableControls();


        // Changing map icon position
        View locationButton = mapFragment.getView().findViewById(1);
        if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton
                    .getLayoutParams();
            // position on top left
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Converts 50 dp to pixels for this screen; at a density of 2.0 this gives 100 px on
            // each side.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    getResources().getDisplayMetrics());
            layoutParams.setMargins(margin, margin, margin, margin);
        }
    }


    @Override
    public final void onConnected(Bundle bundle) {
        // Updates are requested here only with fine location granted. Otherwise location is asked
        // for, and onRequestPermissionsResult starts them once fine or coarse is granted.
        locationRequest = new LocationRequest();
        locationRequest.n();
        // Interval in milliseconds, so about one update per second.
        locationRequest.interval = 1000;
        PlayServices.checkPriority(102);
        locationRequest.priority = 102;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi fusedApi = LocationApis.fusedLocationApi;
            ApiClient client = apiClient;
            LocationRequest locationRequest1 = locationRequest;
            fusedApi.requestLocationUpdates(client, locationRequest1, this);
        } else {
            // Uses request code 1. onRequestPermissionsResult does not look at the code and reacts
            // to any result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A fresh request from create(), so the one-second interval set in onConnected is not
        // carried over; only the priority is set here.
        locationRequest = LocationRequest.create();
        PlayServices.checkPriority(100);
        locationRequest.priority = 100;

        // Either grant is enough here, while onConnected needs fine. This class requests
        // permissions only from onConnected, so apiClient is already built by now. If both are
        // denied, no updates are requested and the map never moves.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi fusedApi = LocationApis.fusedLocationApi;
            ApiClient client = apiClient;
            LocationRequest locationRequest1 = locationRequest;
            fusedApi.requestLocationUpdates(client, locationRequest1, this);

            Log.d("reque", "--->>>>");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_compass);
        // attach is called only in the branch where the orientation sensor exists.
        InterstitialAdHelper helper = new InterstitialAdHelper(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Map Compass");
        compassImage = (ImageView) findViewById(R.id.imageViewCompass);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The dialog does not halt setup; the rest of onCreate runs whether or not the user opens
        // the settings.
        if (!isLocationEnabled()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Enable Location")
                    .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                            "use this app")
                    .setPositiveButton("Location Settings", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(myIntent);
                                }
                            })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                        }
                    });
            dialog.show();
        }
        boolean GpsStatus = isLocationEnabled();
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checked only once here. A network that comes up later does not build the client for this
        // instance.
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {
            // build the client here; it is connected in onStart
            ApiClientBuilder builder = new ApiClientBuilder(this);
            builder.connectionCallbacks.add(this);
            builder.failedListeners.add(this);
            builder.addApi(LocationApis.api);
            apiClient = builder.build();
        } else {
            Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
        }
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The first value of each orientation event is the azimuth in degrees that onSensorChanged
        // reads.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            // Orientation sensor available
            helper.attach(this);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor
                            (Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            // No orientation sensor on this device
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Device Not Supported")
                    .setMessage("Compass sensor not supported by this device!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface exit, int which) {
                            finish();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public final boolean isLocationEnabled() {
        // Also refreshes the locationManager field. Returns true when either the GPS provider or
        // the network provider is on.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Math.round drops the fraction, so a reading of 90.4 gives 90.
        float degree = Math.round(event.values[0]);
        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation ra = new RotateAnimation(
                azimuth,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // how long the animation will take place
        ra.setDuration(210);
        // keep the final rotation after the animation ends
        ra.setFillAfter(true);
        // Start the animation
        compassImage.startAnimation(ra);
        // Stored negated so the next animation starts from it. With azimuth 0, a reading of 90
        // animates from 0 to -90 and stores -90; a following reading of 95 animates from -90 to
        // -95.
        azimuth = -degree;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters every sensor this listener holds while the activity is not in the
        // foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listens again after onPause; registering the listener twice for a sensor is ignored.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor
                            (Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.apiClient != null) {
            // Connects on each start; once connected, onConnected requests updates.
            this.apiClient.connect();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Ends the updates; onStart connects again and onConnected asks for them anew.
        if (this.apiClient != null) {
            this.apiClient.disconnect();
        }
    }
}
