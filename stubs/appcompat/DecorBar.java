package appcompat;

import android.app.ActionBar;

/** Replacement of AppCompat's window decor bar: hands on to the window's own action bar. */
public final class DecorBar extends BarController {
    public final ActionBar actionBar;

    public DecorBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
