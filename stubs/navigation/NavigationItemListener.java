package navigation;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

/** NavigationView's own listener; the drawer has no menu, so no item is handled. */
public interface NavigationItemListener extends NavigationView.OnNavigationItemSelectedListener {
    @Override
    default boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
