package appcompat;

/** Replacement of AppCompat's ActionBar: the calls the screens make on their bar. */
public abstract class BarController {
    public abstract void setTitle(CharSequence title);

    /** The toolbar's navigation button belongs to the drawer toggle, so only the window's bar shows up. */
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
    }

    public void release() {
    }
}
