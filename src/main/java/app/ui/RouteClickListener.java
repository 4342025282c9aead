/*
 * Opens directions to the stored address through an ACTION_VIEW maps link, handled by whichever
 * app claims it.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click actions by kind; kind 3 is the route button, which opens directions to the address.
 */
public final class RouteClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String address;
    public final int kind;

    public RouteClickListener(Activity activity, String address, int kind) {
        this.activity = activity;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Uri.encode escapes spaces, commas and other reserved characters so the whole address
        // stays one daddr value.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(address))));
    }
}
