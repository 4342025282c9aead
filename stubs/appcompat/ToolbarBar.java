package appcompat;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Replacement of AppCompat's toolbar bar: the Toolbar shows the title, its menu reaches the activity. */
public final class ToolbarBar extends BarController {
    public final Toolbar toolbar;
    public final Toolbar.OnMenuItemClickListener menuCallback;

    public ToolbarBar(Toolbar toolbar, CharSequence title, CompatDelegate.WindowCallback windowCallback) {
        this.toolbar = toolbar;
        toolbar.setTitle(title);
        menuCallback = item -> windowCallback.target.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        toolbar.setOnMenuItemClickListener(menuCallback);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
