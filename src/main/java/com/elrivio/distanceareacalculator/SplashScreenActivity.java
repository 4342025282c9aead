/*
 * Shows a full-screen splash and checks for an active network once. When connected, it posts a
 * SplashNavigator with mode 1 after delayMillis; otherwise it posts one with mode 0 after 3000 ms.
 * The next button gets its own click action, so it works while the delayed navigation is pending.
 */
package com.elrivio.distanceareacalculator;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.ui.SplashNavigator;
import app.ui.ViewClickAction;

public class SplashScreenActivity extends Activity {

    /**
     * Used only for the connected case; the offline case waits a fixed 3000 ms.
     */
    public int delayMillis = 1000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.
                CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        // A missing ConnectivityManager leaves activeNetwork null, which counts as not connected.
        if(connectivityManager != null)
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            // The no-argument Handler posts on this thread's looper, which is the main thread in
            // onCreate.
            new Handler().postDelayed(new SplashNavigator(this, 1),
                    delayMillis);
        }else{
            new Handler().postDelayed(new SplashNavigator(this, 0),
                    3000);
        }
        findViewById(R.id.btn_next).setOnClickListener(new ViewClickAction(8, this));

    }
}
