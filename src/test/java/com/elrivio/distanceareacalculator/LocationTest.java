/*
 * Robolectric tests that drive the distance, area, current-location and route screens with
 * simulated location fixes. They check the map camera, markers, started intents and which location
 * listeners stay registered. Each test sets permissions and network state first, opens its screen
 * through MeasureTest.open, then feeds positions through fix, which goes through the shadow
 * LocationManager. The geocoder shadow's static address list and the process state kept by Host
 * are shared by all tests, so end resets both after every test. An empty or one-entry listener
 * list on a provider shows whether a screen has stopped or started its updates.
 */
package com.elrivio.distanceareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.MapRenderer;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 13: following the location, the current location, sharing it and the route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class LocationTest {
    /**
     * Fixed point used as the device position; the share test expects these coordinates to appear
     * unchanged in the map link.
     */
    static final LatLng HERE = new LatLng(51.5237, -0.1585);

    @After
    public void end() throws Exception {
        // Resets the process state so the next test starts from a fresh launch.
        Host.endProcess();
        // The address list is static and outlives a test, so without this clear one test's address
        // would leak into the next.
        Host.HostGeocoder.addresses.clear();
    }

    static ShadowLocationManager locations() {
        // Shadow of the application's LocationManager, used both to push fixes and to count the
        // update listeners registered per provider.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
    }

    /** Fine location granted and the geocoder knowing one address. */
    static void allowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "221B Baker Street");
        // The route tests depend on this entry: with no address queued, the route button starts
        // nothing.
        Host.HostGeocoder.addresses.add(address);
    }

    /** The device finds itself at this point through this provider. */
    static void fix(String provider, LatLng point) {
        Location location = new Location(provider);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        // Wall-clock time and elapsed realtime are both stamped at creation, so the fix looks
        // current rather than stale.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // A second passes before each fix, so fixes from back-to-back calls are a second apart.
        Host.wait(Duration.ofSeconds(1));
        locations().simulateLocation(location);
        // The short wait lets the screen handle the delivered update before the caller asserts on
        // the map.
        Host.wait(Duration.ofMillis(10));
    }

    @Test
    public void distanceScreenFollowsEachFixAtZoom17WithTheLocationLayer() throws Exception {
        allowed();
        DistanceAreaActivity screen = MeasureTest.open(R.id.btnDistance);
        MapRenderer map = MeasureTest.map(screen);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        // Each fix recentres the camera on the fix point at zoom 17.
        assertEquals(HERE, map.camera.target);
        assertEquals(17f, map.camera.zoom, 0f);
        // A location-layer flag of 1 and enabled controls show that the granted permission reached
        // the map.
        assertEquals(Integer.valueOf(1), map.flags.get(MapRenderer.MY_LOCATION));
        assertTrue(map.controls);
        fix(LocationManager.NETWORK_PROVIDER, new LatLng(1, 2));
        assertEquals(new LatLng(1, 2), map.camera.target);
        // Going to the background must drop the network listener, so no updates arrive while the
        // screen is hidden.
        Host.background();
        assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Host.foreground(screen);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        assertEquals(HERE, map.camera.target);
        // Exactly one listener after returning: a count of 2 would mean the resume registered
        // again without the pause removing the old one.
        assertEquals(1, locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void withoutNetworkTheScreensSayItAndBuildNoClient() throws Exception {
        allowed();
        // Going offline before the screen opens makes it toast, skip building apiClient and ignore
        // later fixes.
        StartTest.offline();
        DistanceAreaActivity screen = MeasureTest.open(R.id.btnArea);
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        assertNull(screen.apiClient);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        // With nothing listening, the camera target stays at (0, 0).
        assertEquals(new LatLng(0, 0), MeasureTest.map(screen).camera.target);
    }

    @Test
    public void locationOffAsksForTheSettingsAndCancelLeaves() throws Exception {
        // Location services are off, so opening the screen must first ask for them to be turned
        // on.
        locations().setLocationEnabled(false);
        DistanceAreaActivity screen = MeasureTest.open(R.id.btnDistance);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Location", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.wait(Duration.ofMillis(10));
        // The positive button opens the system location settings and leaves the screen running.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());
        // Clicking a dialog button dismisses it, so the same dialog is shown again to reach its
        // negative button.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.wait(Duration.ofMillis(10));
        // Cancel finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionResultAsksHighAccuracyUpdatesOnlyWithAPermission() throws Exception {
        // No permission is granted here, so opening the screen requests fine location at runtime.
        DistanceAreaActivity screen = MeasureTest.open(R.id.btnDistance);
        Host.wait(Duration.ofMillis(10));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Both arrays are empty, yet granting coarse permission below makes the same call start
        // updates, so the handler checks the live permission state rather than the result arrays.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(locations().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Coarse permission alone is enough; 100 is the Play services high-accuracy priority.
        assertEquals(100, screen.locationRequest.priority);
        // A GPS fix now moves the camera, showing that the request is live.
        fix(LocationManager.GPS_PROVIDER, HERE);
        assertEquals(HERE, MeasureTest.map(screen).camera.target);
    }

    @Test
    public void currentLocationIsAMarkerTitledWithTheAddressThenUpdatesStop() throws Exception {
        allowed();
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        assertEquals("Current Location", screen.getActionBar().getTitle().toString());
        MapRenderer map = MeasureTest.map(screen);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        assertEquals(1, map.markers.size());
        // The marker takes its title from the geocoded address line, sits at the fix and opens its
        // info window.
        assertEquals("221B Baker Street", map.markers.get(0).spec.title);
        assertEquals(HERE, map.markers.get(0).spec.position);
        assertTrue(map.markers.get(0).infoWindowShown);
        assertEquals(HERE, map.camera.target);
        // Map type 1 is GoogleMap's normal type.
        assertEquals(1, map.mapType);
        assertEquals(View.GONE, screen.findViewById(R.id.textview).getVisibility());
        // One fix is enough: afterwards the screen has removed its network listener.
        assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void aLaterFixReplacesThePreviousMarker() throws Exception {
        allowed();
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        Host.wait(Duration.ofMillis(10));
        Location first = new Location(LocationManager.NETWORK_PROVIDER);
        Location second = new Location(LocationManager.NETWORK_PROVIDER);
        second.setLatitude(1);
        second.setElapsedRealtimeNanos(Duration.ofSeconds(1).toNanos());
        // Two fixes arrive in one delivery: the first at (0, 0) with a zero timestamp, the second
        // a second later at latitude 1.
        locations().simulateLocation(LocationManager.NETWORK_PROVIDER, first, second);
        Host.wait(Duration.ofMillis(10));
        MapRenderer map = MeasureTest.map(screen);
        assertEquals(1, map.markers.size());
        // Only the second fix's marker is left, so each fix clears the earlier marker before
        // adding its own.
        assertEquals(new LatLng(1, 0), map.markers.get(0).spec.position);
    }

    @Test
    public void aPlaceWithNoAddressIsStillMarkedAndRoutedOnceOneIsFound() throws Exception {
        // Only the permission is granted; no address is queued, so geocoding finds nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CurrentActivity current = MeasureTest.open(R.id.btnCurrent);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        // A marker is still placed at the fix even without an address title.
        assertEquals(HERE, MeasureTest.map(current).markers.get(0).spec.position);
        RouteActivity route = MeasureTest.open(R.id.btnRoute);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        // Discards the intents started so far, so the null check below sees only what the button
        // starts.
        Host.started(route);
        route.findViewById(R.id.btnRoute).performClick();
        // Without an address the route button starts nothing.
        assertNull(shadowOf(route).getNextStartedActivity());
        allowed();
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        route.findViewById(R.id.btnRoute).performClick();
        // Once an address is queued and a new fix arrives, the same button opens directions.
        assertEquals(Intent.ACTION_VIEW, shadowOf(route).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingCurrentOrRouteBeforeAFixEndsItsUpdates() throws Exception {
        allowed();
        // Both screens must register one network listener on opening and remove it when left
        // before any fix arrives.
        for (int button : new int[]{R.id.btnCurrent, R.id.btnRoute}) {
            Activity screen = MeasureTest.open(button);
            Host.wait(Duration.ofMillis(10));
            assertEquals(1, locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
            Host.back(screen);
            assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        }
    }

    @Test
    public void withoutPermissionCurrentAsksForNoUpdates() throws Exception {
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        Host.wait(Duration.ofMillis(10));
        assertNull(screen.apiClient);
        // Without permission the location layer flag is never set at all (null, not 0), and no
        // listener is registered.
        assertNull(MeasureTest.map(screen).flags.get(MapRenderer.MY_LOCATION));
        assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void mapTypeSpinnerSetsNormalHybridSatelliteTerrain() throws Exception {
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        MapRenderer map = MeasureTest.map(screen);
        // Map-type codes indexed by spinner position: Normal 1, Hybrid 4, Satellite 2, Terrain 3,
        // GoogleMap's MAP_TYPE values.
        int[] codes = {1, 4, 2, 3};
        // The order starts away from position 0, the spinner's default selection, so each step is
        // a real change; ending on 0 checks that Normal can be set again.
        for (int position : new int[]{1, 2, 3, 0}) {
            screen.mapTypeSpinner.setSelection(position);
            Host.wait(Duration.ofMillis(10));
            assertEquals(codes[position], map.mapType);
        }
    }

    @Test
    public void shareSendsTheMapLinkOfTheLastFix() throws Exception {
        allowed();
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        // The share menu item must be handled, which clickMenuItem reports as true.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.shareLoc));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The link joins the last fix's latitude and longitude with a comma after "q=".
        assertEquals("http://maps.google.com/maps/?q=51.5237,-0.1585", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOfflineOnlySaysSo() throws Exception {
        StartTest.offline();
        CurrentActivity screen = MeasureTest.open(R.id.btnCurrent);
        // Opening the screen offline has already shown the same toast, so it is cleared to make
        // the check below depend on the share click.
        ShadowToast.reset();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.shareLoc));
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        // Offline, sharing starts no intent.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void routeButtonOpensDirectionsToTheGeocodedAddress() throws Exception {
        allowed();
        RouteActivity screen = MeasureTest.open(R.id.btnRoute);
        assertEquals("Route Finder", screen.getActionBar().getTitle().toString());
        screen.findViewById(R.id.btnRoute).performClick();
        // Before any fix the route button does nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        fix(LocationManager.NETWORK_PROVIDER, HERE);
        screen.findViewById(R.id.btnRoute).performClick();
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The geocoded address line goes into daddr percent-encoded, with its spaces as %20.
        assertEquals("http://maps.google.com/maps?daddr=221B%20Baker%20Street", directions.getDataString());
        // The route screen stops its updates after the fix that gave it the address.
        assertTrue(locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
