/*
 * Handles a button of a dialog shown over DrawerActivity: option 0 finishes the activity, and any
 * other value opens the system location settings screen while the activity stays open.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.elrivio.distanceareacalculator.DrawerActivity;

public final class DrawerDialogListener implements DialogInterface.OnClickListener {
    public final int option;
    public final DrawerActivity activity;

    public DrawerDialogListener(DrawerActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (option){
        case 0:
            activity.finish();
            break;
            // Every option other than 0 lands here, so only option 0 closes the activity.
            default:
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                activity.startActivity(intent);
        }
    }
}
