package appcompat;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.elrivio.distanceareacalculator.R;

import graphics.ToggleArrowDrawable;

/**
 * Replacement of ActionBarDrawerToggle: the toolbar's navigation button opens and closes the
 * drawer, and the arrow follows the drawer's slide.
 */
public final class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final ToggleDelegate delegate;
    public final ToggleArrowDrawable arrowDrawable;
    public final int openDescription = R.string.drawer_open;
    public final int closeDescription = R.string.drawer_close;
    public boolean warnedNoIcon;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.delegate = new ToggleDelegate(toolbar);
        this.arrowDrawable = new ToggleArrowDrawable(toolbar.getContext());
        toolbar.setNavigationOnClickListener(v -> {
            // Lock modes are not checked, unlike ActionBarDrawerToggle, which leaves a locked
            // drawer as it is.
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    public void setPosition(float position) {
        arrowDrawable.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlike ActionBarDrawerToggle, opening and closing move only the arrow and never set the
        // button's content description.
        setPosition(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setPosition(0f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
