/*
 * Handles a button of a dialog shown over MapCompassActivity: options 0 and 1 both finish the
 * activity, and any other value opens the system location settings screen while the activity stays
 * open.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.elrivio.distanceareacalculator.MapCompassActivity;

public final class MapCompassDialogListener implements DialogInterface.OnClickListener {
    public final int option;
    public final MapCompassActivity activity;

    public MapCompassDialogListener(MapCompassActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option){
        case 0:
            activity.finish();
            break;
        case 1:
            activity.finish();
            break;
            default:
                // Uses the same settings action string as the other dialog listeners. The activity
                // is not finished, so it is still there when the user returns.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                activity.startActivity(intent);
        }
    }
}
