package appcompat;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuInflater;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Replacement of AppCompatDelegate: holds the activity's bar, title and window callback. */
public final class CompatDelegate {
    public final Object host;
    public BarController bar;
    public MenuInflater menuInflater;
    public CharSequence title;
    public final WindowCallback windowCallback;

    public CompatDelegate(Activity host) {
        this.host = host;
        this.title = host.getTitle();
        this.windowCallback = new WindowCallback(host);
    }

    /** Wraps the window's own action bar, when the theme gives the window one. */
    public void initDecorBar() {
        if (bar == null && host instanceof Activity) {
            ActionBar actionBar = ((Activity) host).getActionBar();
            if (actionBar != null) {
                bar = new DecorBar(actionBar);
            }
        }
    }

    public void invalidateMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }

    /** The activity's window callback; barCallback is the installed bar's menu callback. */
    public static final class WindowCallback {
        public final Window.Callback target;
        public Toolbar.OnMenuItemClickListener barCallback;

        public WindowCallback(Window.Callback target) {
            this.target = target;
        }
    }
}
