/*
 * Robolectric tests that open both compass screens through the home screen's compass picker and
 * drive them with a fake orientation sensor, whose readings heading pushes to every listener.
 * assertTurn reads the RotateAnimation left on the compass image and checks its start and end
 * angles, its 210 ms length and that it holds its end. Location fixes, permission answers and
 * dialog taps come from LocationTest, MeasureTest and Host. The geocoder is Host.HostGeocoder,
 * which answers from its static address list.
 */
package com.elrivio.distanceareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.maps.MapRenderer;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14 and 15: the normal compass and the map compass. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.HostGeocoder.class)
public class CompassTest {
    @After
    public void end() throws Exception {
        Host.endProcess();
        // The geocoder's list is static and outlives the test, so it is emptied too.
        Host.HostGeocoder.addresses.clear();
    }

    static SensorManager sensors() {
        return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    }

    /** The device has an orientation sensor. */
    static Sensor orientation() {
        // Without this sensor registered, both screens show the unsupported-device dialog instead.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    static void heading(Sensor sensor, float degrees) {
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{degrees, 0f, 0f}).build());
    }

    /** Home, Compass, then a row of the picker. */
    static <T extends Activity> T pick(int row) throws Exception {
        DrawerActivity home = HomeTest.home();
        home.findViewById(R.id.btnCompass).performClick();
        // The picker is the latest dialog, opened by the compass button.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        T screen = Host.next(home);
        // Drains the rest of home's started intents so later checks see only new starts.
        Host.started(home);
        return screen;
    }

    static void assertTurn(Activity screen, float from, float to) {
        RotateAnimation turn = (RotateAnimation) ((ImageView) screen.findViewById(R.id.imageViewCompass)).getAnimation();
        // The angles are private fields of RotateAnimation, so they are read by reflection.
        assertEquals(from, (float) ReflectionHelpers.getField(turn, "mFromDegrees"), 0f);
        assertEquals(to, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);
        assertEquals(210, turn.getDuration());
        assertTrue(turn.getFillAfter());
    }

    @Test
    public void normalCompassTurnsAgainstEachHeadingUntilPausedAndAgainOnReturn() throws Exception {
        Sensor sensor = orientation();
        NormalCompassActivity screen = pick(R.id.layoutNormal);
        assertEquals("Normal Compass", screen.getActionBar().getTitle().toString());
        heading(sensor, 90.4f);
        // The image turns against the heading, and 90.4 rounds to 90, so the turn runs from 0 to
        // -90.
        assertTurn(screen, 0f, -90f);
        heading(sensor, 30.6f);
        // Each turn starts where the last one ended: from -90 to -31, as 30.6 rounds to 31.
        assertTurn(screen, -90f, -31f);
        Host.background();
        // Pausing must unregister the sensor listener.
        assertFalse(shadowOf(sensors()).hasListener(screen));
        Host.foreground(screen);
        heading(sensor, 10f);
        // After return the next turn starts at -31, the angle kept from before the pause.
        assertTurn(screen, -31f, -10f);
    }

    @Test
    public void withoutAnOrientationSensorTheCompassSaysSoAndOkLeaves() throws Exception {
        for (int row : new int[]{R.id.layoutNormal, R.id.layoutMap}) {
            Activity screen = pick(row);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Device Not Supported", shadowOf(dialog).getTitle().toString());
            // Not cancelable, so back and outside taps do not close it; OK does.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A short idle lets the work the click posted finish the screen.
            Host.wait(Duration.ofMillis(10));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void upOnTheBarGoesBack() throws Exception {
        for (int row : new int[]{R.id.layoutNormal, R.id.layoutMap}) {
            Activity screen = pick(row);
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void mapCompassTurnsAndItsMapFollowsEachFix() throws Exception {
        Sensor sensor = orientation();
        LocationTest.allowed();
        MapCompassActivity screen = pick(R.id.layoutMap);
        assertEquals("Map Compass", screen.getActionBar().getTitle().toString());
        MapRenderer map = MeasureTest.map(screen);
        assertEquals(Integer.valueOf(1), map.flags.get(18));
        heading(sensor, 45f);
        assertTurn(screen, 0f, -45f);
        LocationTest.fix(LocationManager.NETWORK_PROVIDER, LocationTest.HERE);
        // The first fix centres the camera on it at zoom 17 and turns the my-location layer on.
        assertEquals(LocationTest.HERE, map.camera.target);
        assertEquals(17f, map.camera.zoom, 0f);
        assertEquals(Integer.valueOf(1), map.flags.get(MapRenderer.MY_LOCATION));
        // A second fix moves the camera again; it does not stay on the first one.
        LocationTest.fix(LocationManager.NETWORK_PROVIDER, new LatLng(1, 2));
        assertEquals(new LatLng(1, 2), map.camera.target);
        // With the geocoder returning nothing, the map still follows the next fix.
        Host.HostGeocoder.addresses.clear();
        LocationTest.fix(LocationManager.NETWORK_PROVIDER, new LatLng(3, 4));
        assertEquals(new LatLng(3, 4), map.camera.target);
    }

    @Test
    public void leftAndReturnedToTheMapCompassTurnsAgainWithOneUpdateRequest() throws Exception {
        Sensor sensor = orientation();
        LocationTest.allowed();
        MapCompassActivity screen = pick(R.id.layoutMap);
        Host.background();
        // In the background no network listener is left registered.
        assertTrue(LocationTest.locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Host.foreground(screen);
        Host.wait(Duration.ofMillis(10));
        // On return exactly one listener is registered again, not a second one beside an old one.
        assertEquals(1, LocationTest.locations().getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        heading(sensor, 90f);
        assertTurn(screen, 0f, -90f);
    }

    @Test
    public void mapCompassWithoutLocationAsksForItAndFollowsOnceGranted() throws Exception {
        orientation();
        MapCompassActivity screen = pick(R.id.layoutMap);
        Host.wait(Duration.ofMillis(10));
        // Without a location grant the screen asks, fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fine is denied and coarse granted; the GPS fix still moves the camera, so coarse alone
        // is enough.
        Host.answerPermissions(screen, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        LocationTest.fix(LocationManager.GPS_PROVIDER, LocationTest.HERE);
        assertEquals(LocationTest.HERE, MeasureTest.map(screen).camera.target);
    }

    @Test
    public void mapCompassAsksForTheLocationSettingsAndStaysOnCancel() throws Exception {
        orientation();
        // With location turned off before the screen opens, it asks for the settings at once.
        LocationTest.locations().setLocationEnabled(false);
        MapCompassActivity screen = pick(R.id.layoutMap);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Location", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.wait(Duration.ofMillis(10));
        // OK opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The dialog is shown again to try Cancel, which leaves the screen open.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.wait(Duration.ofMillis(10));
        assertFalse(screen.isFinishing());
    }
}
