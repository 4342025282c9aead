/*
 * Static helpers that play Android's side of an app run: they start activities through Robolectric
 * controllers, move them between foreground and background, drain the intents they start, deliver
 * permission results, advance the main looper's clock and collect visible texts. controllers maps
 * each started activity to its controller, and onScreen lists the controllers of resumed
 * activities. Both are static and shared by every test, so endProcess must run after each test to
 * clear them and reset the process lifecycle.
 */
package com.elrivio.distanceareacalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of a run under Robolectric, and nothing of the app's: the manifest's content
 * providers (which Robolectric skips), the launcher activity, the activity a screen starts, the
 * clock, and a geocoder that answers with the addresses a run gives it.
 */
public final class Host {
    private Host() {
    }

    /** The manifest's content providers, which Android creates before the first activity. */
    @SuppressWarnings("unchecked")
    public static void providers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each provider class named in the manifest is built and attached under its authority.
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name),
                    provider.authority);
        }
    }

    /** The launcher activity of the manifest, as a tap on the app's icon starts it. */
    public static Activity launch() throws Exception {
        // Providers come first, as on a device, before the launcher activity is created.
        providers();
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * Controllers of the activities now on screen; background pauses and stops exactly these.
     */
    private static final List<ActivityController<?>> onScreen = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must be explicit: only a named component can be loaded as a class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the activity is on screen
        // when it is returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        onScreen.add(controller);
        return (T) controller.get();
    }

    /**
     * Ends the test's process: Robolectric keeps process-wide singletons from one test's
     * Application to the next, so the process lifecycle starts afresh here, as in a new process.
     */
    public static void endProcess() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // The registry and counters go back to their starting values: nothing started or resumed,
        // and pause and stop already sent.
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        ((AtomicBoolean) ReflectionHelpers.getStaticField(Class.forName("androidx.lifecycle.LifecycleDispatcher"),
                "sInitialized")).set(false);
        controllers.clear();
        onScreen.clear();
    }

    /** The app leaves the screen: every activity on it pauses and stops, and the process notices. */
    public static void background() {
        for (ActivityController<?> controller : onScreen) {
            controller.pause().stop();
        }
        onScreen.clear();
        // A second of idle time lets the process lifecycle's delayed pause and stop events go out.
        wait(Duration.ofSeconds(1));
    }

    /** The user returns to this activity. */
    public static void foreground(Activity activity) {
        // The activity must have come from start; restart and resume bring it back, and it counts
        // as on screen again.
        onScreen.add(controllers.get(activity).restart().resume());
    }

    /** The user goes back from this activity, which finishes and is destroyed. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        onScreen.remove(controllers.get(activity).pause().stop().destroy());
    }

    /** Starts the activity that this one asked for last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // The activity must have started something; the intent is consumed here.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The intents this activity started, oldest first. */
    public static List<Intent> started(Activity from) {
        List<Intent> out = new ArrayList<>();
        // Each call pops the newest intent, so inserting at 0 yields oldest first; the shadow's
        // list ends empty.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            out.add(0, i);
        }
        return out;
    }

    /** The permission controller answers the activity's last permission request. */
    public static void answerPermissions(Activity activity, int... results) {
        // Names and results travel in the extras the system permission screen returns, so results
        // line up with requestedPermissions by index.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // A result whose who starts with the requestPermissions prefix is routed by the framework
        // to onRequestPermissionsResult with the last request's code.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"),
                ClassParameter.from(int.class, shadowOf(activity).getLastRequestedPermission().requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "permissions"));
    }

    /** A second of screen frames: the clock moves on and the window is drawn, which runs animations. */
    public static void frames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make 960 ms, about one second at 60 frames a second.
        for (int i = 0; i < 60; i++) {
            wait(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    public static void wait(Duration time) {
        // Runs every task posted to the main looper that falls due within the span, moving the
        // clock forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The texts on screen, bar and buttons included, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty TextViews count; Button extends TextView, so button labels are
        // included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in child order, so texts come out in view order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The host's geocoder, answering every lookup with the addresses given here. */
    @Implements(Geocoder.class)
    public static final class HostGeocoder {
        public static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns at most maxResults of the given addresses, in order, in a new list; with
            // none given, every lookup returns an empty list.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }
}
