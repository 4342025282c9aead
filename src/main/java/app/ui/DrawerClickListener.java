/*
 * Dispatches taps on the drawer screen's controls by option. The actions are closing the exit
 * dialog, opening a web link, launching a feature screen, showing a compass chooser dialog, or
 * closing the dialog and finishing the activity. All feature launches share one counter kept on
 * the DrawerActivity. When that counter is a nonzero multiple of four, an interstitial is shown
 * through the activity's helper.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivio.distanceareacalculator.CurrentActivity;
import com.elrivio.distanceareacalculator.DistanceAreaActivity;
import com.elrivio.distanceareacalculator.DrawerActivity;
import com.elrivio.distanceareacalculator.R;
import com.elrivio.distanceareacalculator.RouteActivity;

public final class DrawerClickListener implements View.OnClickListener {
    public final int option;
    /**
     * Also read by CompassDialogListener, which reaches the counter and helper through this
     * listener.
     */
    public final DrawerActivity activity;

    public DrawerClickListener(DrawerActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (option){
        case 0:
            this.activity.exitDialog.dismiss();
            break;
        case 1:
            // Opened with ACTION_VIEW, so the system picks the handling app; startActivity throws
            // ActivityNotFoundException if no app can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            this.activity.startActivity(intent);
            break;
        case 2:
            this.activity.startActivity(new Intent(activity.getApplicationContext(), DistanceAreaActivity.class));
            // Options 2 and 3 start the same activity and differ only in this static value. It is
            // set after startActivity, but the new screen is created only after this handler
            // returns, so the order is still correct.
            DrawerActivity.currentScreen = "distance";
            // Show an interstitial on every fourth navigation
            if (this.activity.counter != 0 && this.activity.counter % 4 == 0) {
                this.activity.helper.showInterstitial(this.activity);
            }

            // Counted after the check: with a count of 4 the ad shows and the count becomes 5. A
            // count of 0 never shows the ad.
            this.activity.counter++;
            break;
        case 3:
            this.activity.startActivity(new Intent(activity.getApplicationContext(), DistanceAreaActivity.class));
            DrawerActivity.currentScreen = "area";
            if (this.activity.counter != 0 && this.activity.counter % 4 == 0) {
                this.activity.helper.showInterstitial(this.activity);
            }

            this.activity.counter++;
            break;
        case 4:
            this.activity.startActivity(new Intent(activity.getApplicationContext(), CurrentActivity.class));
            DrawerActivity.currentScreen = "current";
            if (this.activity.counter != 0 && this.activity.counter % 4 == 0) {
                this.activity.helper.showInterstitial(this.activity);
            }

            this.activity.counter++;
            break;
        case 5:
            this.activity.startActivity(new Intent(activity.getApplicationContext(), RouteActivity.class));
            DrawerActivity.currentScreen = "route";
            if (this.activity.counter != 0 && this.activity.counter % 4 == 0) {
                this.activity.helper.showInterstitial(this.activity);
            }

            this.activity.counter++;
            break;
        case 6:
                // The dialog's two entries get CompassDialogListener options 0 and 1, with this
                // listener as their link back to the activity.
                final Dialog dialog = new Dialog(this.activity);
                dialog.setContentView(R.layout.custom_dialog_compass);
                ((LinearLayout)dialog.findViewById(R.id.layoutNormal)).setOnClickListener((View.OnClickListener)(new CompassDialogListener(this, dialog, 0)));
                ((LinearLayout)dialog.findViewById(R.id.layoutMap)).setOnClickListener((View.OnClickListener)(new CompassDialogListener(this, dialog, 1)));
                dialog.show();
                break;
        default:
            // Option 7 and any other unmatched value dismiss the exit dialog and finish the
            // activity; like option 0, this needs exitDialog to be non-null.
            this.activity.exitDialog.dismiss();
            this.activity.finish();
        }
    }
}
