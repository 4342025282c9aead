/*
 * Robolectric tests for the splash screen and the ads. An online launch loads an interstitial into
 * MyApplication and, one second in, starts the home screen followed by the ad; an offline launch
 * waits three seconds and starts home only. Ad screens are AdActivity intents, closed by starting
 * them and clicking their content. MyApplication.showingAd and AppOpenManager.isShowingAd track
 * whether an ad is up, and the app-open ad shows on each return to the foreground unless an
 * interstitial is still open or the device is offline. Host.started hands back only the intents
 * launched since its last call.
 */
package com.elrivio.distanceareacalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import ads.LoadAdError;
import app.ui.AppOpenManager;
import app.ui.InterstitialLoadCallback;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import interstitial.InterstitialAd;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1, 2, 16 and 17: the start, the next button, the app-open ad and the interstitials. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void end() throws Exception {
        Host.endProcess();
    }

    static String name(Intent intent) {
        // Explicit intents are named by their target class, implicit ones by their action.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** A user closes the blank ad on screen. */
    static void closeAd(Intent adIntent) throws Exception {
        Activity ad = Host.start(adIntent);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    static void offline() {
        // With no active network, the app's connectivity checks see the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineStartShowsTheLoadedInterstitialOnTheWayHome() throws Exception {
        Activity splash = Host.launch();
        assertTrue(MobileAds.started);
        // Launching starts the ads SDK and loads the interstitial at once.
        assertNotNull(MyApplication.interstitialAd);
        Host.wait(Duration.ofMillis(900));
        // Nothing is started at 900 ms; the home screen comes at the one-second mark.
        assertTrue(Host.started(splash).isEmpty());
        Host.wait(Duration.ofMillis(100));
        List<Intent> started = Host.started(splash);
        assertEquals(DrawerActivity.class.getName(), name(started.get(0)));
        // Home is started first and the ad second, on top of it.
        assertEquals(AdActivity.class.getName(), name(started.get(1)));
        assertTrue(splash.isFinishing());
        assertTrue(MyApplication.showingAd);
        closeAd(started.get(1));
        assertFalse(MyApplication.showingAd);
        // Closing the ad clears the flag and uses up the loaded interstitial.
        assertNull(MyApplication.interstitialAd);
    }

    @Test
    public void offlineStartOpensHomeAfterThreeSecondsWithoutAd() throws Exception {
        offline();
        Activity splash = Host.launch();
        Host.wait(Duration.ofMillis(2900));
        // Offline, the splash waits the full three seconds before starting home.
        assertTrue(Host.started(splash).isEmpty());
        Host.wait(Duration.ofMillis(100));
        List<Intent> started = Host.started(splash);
        assertEquals(1, started.size());
        assertEquals(DrawerActivity.class.getName(), name(started.get(0)));
        assertFalse(MyApplication.showingAd);
    }

    @Test
    public void nextOpensHomeAtOnce() throws Exception {
        Activity splash = Host.launch();
        // The next button skips the timer.
        splash.findViewById(R.id.btn_next).performClick();
        List<Intent> started = Host.started(splash);
        assertEquals(1, started.size());
        assertEquals(DrawerActivity.class.getName(), name(started.get(0)));
        assertTrue(splash.isFinishing());
    }

    static boolean adShown(List<Intent> started) {
        return started.stream().anyMatch(intent -> name(intent).equals(AdActivity.class.getName()));
    }

    /** Online to the home screen, with the splash's interstitial closed again. */
    static Activity home() throws Exception {
        Activity splash = Host.launch();
        Host.wait(Duration.ofSeconds(1));
        List<Intent> started = Host.started(splash);
        // Relies on the online order seen above: home at index 0 and the interstitial at 1, which
        // is closed so that later tests start with no ad on screen.
        Activity home = Host.start(started.get(0));
        closeAd(started.get(1));
        return home;
    }

    @Test
    public void appOpenAdIsLoadedFirstThenShownOnReturnAndReloadedAfterDismissal() throws Exception {
        Activity home = home();
        // A second round proves that a new app-open ad was loaded after the first was dismissed.
        for (int i = 0; i < 2; i++) {
            Host.background();
            Host.foreground(home);
            List<Intent> started = Host.started(home);
            assertTrue(adShown(started));
            assertTrue(AppOpenManager.isShowingAd);
            // The app-open ad is the last intent started.
            closeAd(started.get(started.size() - 1));
            assertFalse(AppOpenManager.isShowingAd);
        }
    }

    @Test
    public void appOpenAdWaitsWhileAnInterstitialIsOnScreen() throws Exception {
        Activity splash = Host.launch();
        Host.wait(Duration.ofSeconds(1));
        List<Intent> started = Host.started(splash);
        Activity home = Host.start(started.get(0));
        Host.background();
        Host.foreground(home);
        // The splash interstitial is still open, so coming back shows no app-open ad.
        assertFalse(adShown(Host.started(home)));
        closeAd(started.get(1));
        Host.background();
        Host.foreground(home);
        List<Intent> shown = Host.started(home);
        // Once the interstitial is closed, the next return shows the app-open ad.
        assertTrue(adShown(shown));
        closeAd(shown.get(shown.size() - 1));
    }

    @Test
    public void appOpenAdNeitherLoadsNorShowsOffline() throws Exception {
        offline();
        Activity splash = Host.launch();
        // Three seconds covers the offline splash delay.
        Host.wait(Duration.ofSeconds(3));
        Activity home = Host.start(Host.started(splash).get(0));
        Host.background();
        Host.foreground(home);
        assertFalse(adShown(Host.started(home)));
    }

    @Test
    public void helperInterstitialShowsWhenLoadedAndReloadsAfterDismissal() throws Exception {
        Activity splash = Host.launch();
        // The next button skips the splash interstitial; the home screen's helper loads its own.
        splash.findViewById(R.id.btn_next).performClick();
        DrawerActivity home = Host.next(splash);
        InterstitialAd first = home.helper.interstitialAd;
        assertNotNull(first);
        home.helper.showInterstitial(home);
        assertTrue(MyApplication.showingAd);
        closeAd(shadowOf(home).getNextStartedActivity());
        assertFalse(MyApplication.showingAd);
        assertNotNull(home.helper.interstitialAd);
        // Dismissal loads a fresh interstitial object rather than reusing the shown one.
        assertNotSame(first, home.helper.interstitialAd);
    }

    @Test
    public void failedLoadsClearTheirSlotSoNothingIsShown() throws Exception {
        Activity splash = Host.launch();
        // With 1 and no helper, a failed load clears MyApplication's ad before the timer fires, so
        // only home is started.
        new InterstitialLoadCallback(1, null).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertNull(MyApplication.interstitialAd);
        Host.wait(Duration.ofSeconds(1));
        List<Intent> started = Host.started(splash);
        assertEquals(1, started.size());
        DrawerActivity home = Host.start(started.get(0));
        // With 0 and the home helper, the failure clears the helper's ad, and showInterstitial
        // then starts nothing.
        new InterstitialLoadCallback(0, home.helper).onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertNull(home.helper.interstitialAd);
        home.helper.showInterstitial(home);
        assertFalse(adShown(Host.started(home)));
        assertFalse(MyApplication.showingAd);
    }
}
