/*
 * Handles a button of a dialog shown over DistanceAreaActivity: option 0 closes that activity, and
 * any other option opens the system location settings screen while the activity keeps running.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.elrivio.distanceareacalculator.DistanceAreaActivity;

public final class DistanceAreaDialogListener implements DialogInterface.OnClickListener {
    public final int option;
    public final DistanceAreaActivity activity;

    public DistanceAreaDialogListener(DistanceAreaActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option){
            case 0:
                activity.finish();
                break;
            default:
                // The action string of the platform's location source settings screen
                // (Settings.ACTION_LOCATION_SOURCE_SETTINGS).
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                activity.startActivity(intent);
        }
    }
}
