package appcompat;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.MenuItem;

/**
 * Replacement of AppCompatActivity on the framework Activity: its bar is the window's (DecorBar)
 * unless a Toolbar is installed, its fragments are the framework's, and the bar's home button
 * calls onSupportNavigateUp.
 */
public class CompatActivity extends Activity {
    private CompatDelegate delegate;

    public CompatDelegate getCompatDelegate() {
        if (delegate == null) {
            delegate = new CompatDelegate(this);
        }
        return delegate;
    }

    public BarController getSupportActionBar() {
        getCompatDelegate().initDecorBar();
        return delegate.bar;
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /** With no parent activity declared there is nowhere further up to go. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && onSupportNavigateUp()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
