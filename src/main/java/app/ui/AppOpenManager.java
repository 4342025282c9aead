/*
 * Shows an app-open ad each time the process comes to the foreground, provided the device is
 * online, no other ad is marked as showing and an ad is already loaded; otherwise it requests one.
 * Activity callbacks keep currentActivity up to date, because the ad is shown on that activity.
 * Loading goes through AppOpenLoadCallback, which fills appOpenAd. Showing attaches an
 * InterstitialDismissCallback of kind 1, which sets isShowingAd on impression; on dismissal it
 * clears the ad and the flag and loads the next one.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import adutil.AdLogger;
import ads.AdRequest;
import ads.AdRequestBuilder;
import dynamic.ObjectWrapper;

import com.google.android.gms.internal.ads.td;
import com.elrivio.distanceareacalculator.MyApplication;
import com.elrivio.distanceareacalculator.R;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public final Application application;
    /**
     * Null until a load succeeds, and null again after the shown ad is dismissed; loadAd only
     * sends a request while it is null.
     */
    public td appOpenAd = (td) null;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Static, so it is shared by every instance; it is set by the impression callback and cleared
     * on dismissal.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        super();
        this.application = application;
        // Both registrations happen here, so constructing the manager is enough to start tracking
        // activities and foreground starts.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        // Skips the request when an ad is already held, so repeated calls never replace a loaded
        // ad.
        if (this.appOpenAd != null) {
            return;
        } else {
            // A fresh callback is made for each request; it writes the result into this manager's
            // appOpenAd.
            loadCallback = new AppOpenLoadCallback(AppOpenManager.this);
            AdRequestBuilder request = new AdRequestBuilder();
            AdRequest adRequest = new AdRequest(request);
            String adUnitId = application.getString(R.string.appOpen);
            com.google.android.gms.internal.ads.td.a(application, adUnitId, adRequest, loadCallback);
        }
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        // The destruction of any activity clears the reference, even if a different activity was
        // current.
        this.currentActivity = (Activity)null;
    }

    /**
     * Fires when the process as a whole moves to the foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // currentActivity must be non-null here, because it is used as the Context without a
        // check.
        Context context = currentActivity;
        Object connectivityManager = context.getSystemService("connectivity");
        NetworkInfo networkInfo;
        if (connectivityManager != null)
            networkInfo = ((ConnectivityManager) connectivityManager).getActiveNetworkInfo();
        else
            networkInfo = null;

        boolean connected = false;
        if (networkInfo != null)
            connected = (networkInfo).isConnected();

        // When offline, or while MyApplication.showingAd is set, nothing is shown or loaded.
        if (connected)
            if (!MyApplication.showingAd) {
                boolean showAd;
                // Example: with an ad loaded and isShowingAd false, the ad is shown. With no ad,
                // or with an ad already on screen, control falls to loadAd, which returns at once
                // if an ad is held.
                if (!isShowingAd && appOpenAd != null) {
                    showAd = true;
                } else
                    showAd = false;

                if (showAd) {
                    String message = "Will show ad.";
                    Log.d("AppOpenManager", message);
                    InterstitialDismissCallback callback = new InterstitialDismissCallback(1, AppOpenManager.this);
                    td appOpen = appOpenAd;
                    // The dismiss callback is attached before showing, so that impression and
                    // dismissal events reach this manager.
                    appOpen.b.s = callback;
                    Activity activity = currentActivity;
                    try {
                        appOpen.a.C3(new ObjectWrapper(activity), appOpen.b);
                    } catch (RemoteException e) {
                        // A remote failure is only logged; the ad stays in appOpenAd and the flag
                        // stays false.
                        AdLogger.log("#007 Could not call remote method.", e);
                    }
                } else {
                    String message = "Can not show ad.";
                    Log.d("AppOpenManager", message);
                    loadAd();
                }
            }
    }
}
