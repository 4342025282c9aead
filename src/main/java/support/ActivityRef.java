/*
 * An immutable holder for one Activity reference, set at construction.
 */
package support;

import android.app.Activity;

/** Holds the activity that a unit row acts on. */
public final class ActivityRef {
    public final Activity target;

    public ActivityRef(Activity target) {
        this.target = target;
    }
}
