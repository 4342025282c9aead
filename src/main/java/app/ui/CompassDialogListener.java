/*
 * Handles the two choices of the compass dialog built by DrawerClickListener: option 0 opens
 * NormalCompassActivity and any other value opens MapCompassActivity. Both choices close the
 * dialog, start the screen, and then apply the drawer's interstitial counter rule. They reach the
 * DrawerActivity's counter and ad helper through drawerRef.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elrivio.distanceareacalculator.MapCompassActivity;
import com.elrivio.distanceareacalculator.NormalCompassActivity;

public final class CompassDialogListener implements View.OnClickListener {
    public final int option;
    public final DrawerClickListener drawerRef;
    public final Dialog dialog;

    public CompassDialogListener(DrawerClickListener drawerRef, Dialog dialog, int option) {
        this.option = option;
        this.drawerRef = drawerRef;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch(option){
        case 0:
            this.dialog.dismiss();
            this.drawerRef.activity.startActivity(new Intent(this.drawerRef.activity.getApplicationContext(), NormalCompassActivity.class));
            // Counter values 4, 8, 12 and so on trigger the ad. 0 is excluded because 0 % 4 is
            // also 0. The check reads the count from before this navigation is added.
            if (this.drawerRef.activity.counter != 0 && this.drawerRef.activity.counter % 4 == 0) {
                this.drawerRef.activity.helper.showInterstitial(this.drawerRef.activity);
            }

            this.drawerRef.activity.counter++;
            break;
            default:
                this.dialog.dismiss();
                this.drawerRef.activity.startActivity(new Intent(this.drawerRef.activity.getApplicationContext(), MapCompassActivity.class));
                if (this.drawerRef.activity.counter != 0 && this.drawerRef.activity.counter % 4 == 0) {
                    this.drawerRef.activity.helper.showInterstitial(this.drawerRef.activity);
                }

                // Incremented on every compass launch; the same count is shared with the drawer's
                // own navigations.
                this.drawerRef.activity.counter++;
        }

    }
}
