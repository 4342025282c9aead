package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import adload.AdLoadCallback;
import ads.AdRequest;
import com.google.android.gms.ads.AdActivity;
import dynamic.ObjectWrapper;
import support.FullScreenCallback;

/**
 * Stand-in for the ads app-open ad, a service that is not rebuilt: a(...) loads a blank ad at
 * once; a.C3(activity, b) shows it with b.s as its callback.
 */
public final class td {
    public final Presenter a = new Presenter();
    public final Callbacks b = new Callbacks();

    public static void a(Context context, String unitId, AdRequest request, AdLoadCallback callback) {
        callback.onAdLoaded(new td());
    }

    public static final class Presenter {
        public void C3(ObjectWrapper activity, Callbacks callbacks) throws RemoteException {
            AdActivity.show((Activity) activity.object, callbacks.s);
        }
    }

    public static final class Callbacks {
        public FullScreenCallback s;
    }
}
