/*
 * Robolectric tests for the home screen, reached through a real launch and the splash's next
 * button. They cover the toolbar and drawer toggle, the location-settings prompt and the chain of
 * permission requests. They also cover the buttons and compass picker with their shared navigation
 * counter and interstitial, and back with the drawer and exit dialog. Started intents are drained
 * with Host.started, and Host.frames lets drawer animations finish before state is read.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 to 6: the home screen, its navigation, the compass picker and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void end() throws Exception {
        Host.endProcess();
    }

    /** Launch, then the splash's next button. */
    static DrawerActivity home() throws Exception {
        Activity splash = Host.launch();
        splash.findViewById(R.id.btn_next).performClick();
        // next starts the home screen from the intent that the button's click left on the splash.
        return Host.next(splash);
    }

    static void tapToggle(DrawerActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, and the drawer toggle is among
            // them.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // A second of frames lets the drawer's slide finish before the test reads its state.
        Host.frames(home);
    }

    static String screen(Intent intent) {
        // Explicit intents are named by their short class name, such as .RouteActivity; implicit
        // ones, such as the store link, are named by their action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void homeInstallsItsToolbarAsTheBarAndTheToggleOpensAndClosesTheDrawer() throws Exception {
        DrawerActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("GPS Area Calculator", toolbar.getTitle().toString());
        assertTrue(Host.texts(home).contains("GPS Area Calculator"));
        // The platform action bar stays null; the title is on the toolbar.
        assertNull(home.getActionBar());
        // The drawer panel spans the full screen width.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels,
                home.findViewById(R.id.nav_view).getLayoutParams().width);
        DrawerLayout drawer = home.drawerLayout;
        tapToggle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tapToggle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void locationOffAsksForTheSettings() throws Exception {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Location is off before home opens, so the prompt appears at once.
        shadowOf(locations).setLocationEnabled(false);
        DrawerActivity home = home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Location", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.wait(Duration.ofSeconds(1));
        // Counting oldest first, the settings intent is the second one home started.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Host.started(home).get(1).getAction());
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.wait(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void storageIsAskedAndADenialAsksForFineLocation() throws Exception {
        DrawerActivity home = home();
        // Home asks for storage on its own, without any tap.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        Host.answerPermissions(home, PackageManager.PERMISSION_DENIED);
        // After a storage denial the next request, again with code 1, is for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedOrCancelledStorageAsksNothingFurther() throws Exception {
        DrawerActivity home = home();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        Host.answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(asked, shadowOf(home).getLastRequestedPermission());
        // An empty results array is how a cancelled request arrives; it too asks for nothing more.
        Host.answerPermissions(home);
        assertEquals(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void grantedStorageIsNotAskedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage already granted, home requests no permission at all.
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    @Test
    public void buttonsOpenTheirScreensAndEveryFourthNavigationShowsTheInterstitial() throws Exception {
        DrawerActivity home = home();
        // Drains earlier intents so each click below sees only what it started.
        Host.started(home);
        int[] buttons = {R.id.btnDistance, R.id.btnArea, R.id.btnCurrent, R.id.btnRoute, R.id.btnDistance, R.id.btnMore};
        String[] screens = {".DistanceAreaActivity", ".DistanceAreaActivity", ".CurrentActivity", ".RouteActivity",
                ".DistanceAreaActivity", Intent.ACTION_VIEW};
        // The last click, More, leaves the current screen name at distance.
        String[] names = {"distance", "area", "current", "route", "distance", "distance"};
        List<Intent> started = null;
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            started = Host.started(home);
            assertEquals(screens[i], screen(started.get(0)));
            assertEquals(names[i], DrawerActivity.currentScreen);
            // Only the fifth click, i == 4, also starts the ad activity, as a second intent after
            // its screen.
            assertEquals(i == 4 ? 2 : 1, started.size());
            if (i == 4) {
                assertEquals(AdActivity.class.getName(), started.get(1).getComponent().getClassName());
                // The ad is closed before the next click.
                StartTest.closeAd(started.get(1));
            }
        }
        // started still holds the last click's intents, so index 0 is the More button's store
        // link.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", started.get(0).getDataString());
        assertEquals(5, home.counter);
    }

    @Test
    public void compassPickerOpensEitherCompassOnTheSharedCounter() throws Exception {
        DrawerActivity home = home();
        Host.started(home);
        int[] rows = {R.id.layoutNormal, R.id.layoutMap};
        String[] screens = {".NormalCompassActivity", ".MapCompassActivity"};
        for (int i = 0; i < rows.length; i++) {
            // Each round opens the picker afresh from the compass button.
            home.findViewById(R.id.btnCompass).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            picker.findViewById(rows[i]).performClick();
            assertFalse(picker.isShowing());
            assertEquals(screens[i], screen(Host.started(home).get(0)));
        }
        // The two picks raise the same counter the buttons use, to 2.
        assertEquals(2, home.counter);
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksBeforeExiting() throws Exception {
        DrawerActivity home = home();
        tapToggle(home);
        // With the drawer open, back only closes it, and the exit dialog stays hidden.
        home.onBackPressed();
        Host.frames(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(home.exitDialog.isShowing());
        // With the drawer closed, back shows the exit dialog.
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        // No closes the dialog and keeps home open; Yes, on a second try, finishes it.
        home.exitDialog.findViewById(R.id.no).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.yes).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void stoppingDismissesTheExitDialogAndClosesTheDrawer() throws Exception {
        DrawerActivity home = home();
        // The exit dialog is opened first, then the drawer, so both are up when the app leaves the
        // screen.
        home.onBackPressed();
        tapToggle(home);
        // Going to the background must dismiss the dialog and close the drawer.
        Host.background();
        Host.frames(home);
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
