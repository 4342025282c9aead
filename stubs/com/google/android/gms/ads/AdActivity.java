package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import support.FullScreenCallback;

/**
 * Stand-in for the ads SDK's full-screen ad, a service that is not rebuilt: showing tells the
 * callback shown and impression and opens this blank screen; closing it (a tap or back) tells
 * dismissed.
 */
public final class AdActivity extends Activity {
    static FullScreenCallback pending;
    public FullScreenCallback callback;

    public static void show(Activity from, FullScreenCallback callback) {
        pending = callback;
        callback.onAdShown();
        callback.onAdImpression();
        from.startActivity(new Intent(from, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pending;
        pending = null;
        TextView blank = new TextView(this);
        blank.setText("Ad - tap to close");
        blank.setOnClickListener(v -> finish());
        setContentView(blank);
    }

    @Override
    public void finish() {
        super.finish();
        callback.onAdDismissed();
    }
}
