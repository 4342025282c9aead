package appcompat;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/** Replacement of the drawer toggle's toolbar delegate: the icon is the toolbar's navigation icon. */
public final class ToggleDelegate {
    public final Toolbar toolbar;

    public ToggleDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** A toolbar always shows its navigation button. */
    public boolean isNavigationVisible() {
        return true;
    }

    public void setUpIndicator(Drawable icon, int description) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(description);
    }
}
