/*
 * Starts the home screen and finishes the current activity on any click, whatever its kind.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrivio.distanceareacalculator.DrawerActivity;

/**
 * Click actions by kind; kind 8 is the splash's next button, which opens the home screen at once.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ViewClickAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, DrawerActivity.class));
        // Finishing drops this screen from the back stack, so back from home does not return to
        // it.
        activity.finish();
    }
}
