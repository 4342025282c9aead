package graphics;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/** Replacement of the toggle's arrow: AppCompat's DrawerArrowDrawable with its paint in reach. */
public final class ToggleArrowDrawable extends DrawerArrowDrawable {
    public final Paint paint;

    public ToggleArrowDrawable(Context context) {
        super(context);
        paint = getPaint();
    }
}
