/*
 * Hosts the home screen: a navigation drawer, a set of buttons that each pass their own code to
 * DrawerClickListener, and a confirm-exit dialog that the back key opens. onCreate prepares an
 * interstitial ad helper, warns when no location provider is on, installs the toolbar as the
 * action bar by hand, wires the drawer toggle, and on API 23 and up asks for storage permission.
 * If that request is denied, onRequestPermissionsResult asks for fine location under the same
 * request code. The static currentScreen string is read by the map screens to choose their titles
 * and labels.
 */
package com.elrivio.distanceareacalculator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import appcompat.BarController;
import appcompat.CompatActivity;
import appcompat.CompatDelegate;
import appcompat.DecorBar;
import appcompat.DrawerToggle;
import appcompat.ToggleDelegate;
import appcompat.ToolbarBar;

import com.google.android.material.navigation.NavigationView;

import graphics.ToggleArrowDrawable;

import adhelper.InterstitialAdHelper;

import app.ui.DrawerClickListener;

public class DrawerActivity extends CompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built once in onCreate; onBackPressed shows it and onStop dismisses it.
     */
    public AppCompatDialog exitDialog;
    public InterstitialAdHelper helper;
    public DrawerLayout drawerLayout;

    public RelativeLayout distanceButton ;
    public RelativeLayout areaButton;
    public RelativeLayout compassButton;
    public RelativeLayout currentButton;
    public RelativeLayout routeButton;
    public int counter = 0;

    public LocationManager locationManager;

    /**
     * Static, so other activities can read it without a reference to this one. It starts empty,
     * which matches none of the screen names those activities compare against.
     */
    public static String currentScreen = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        helper = new InterstitialAdHelper(this);
        helper.prepare();


        exitDialog = new AppCompatDialog(this);
        exitDialog.setContentView(R.layout.dialog_exit);

        // The Yes and No buttons get DrawerClickListener codes 7 and 0; the listener decides what
        // each code does.
        Button exit = (Button) exitDialog.findViewById(R.id.yes);
        exit.setOnClickListener(new DrawerClickListener(this, 7));

        Button cancel = (Button) exitDialog.findViewById(R.id.no);
        cancel.setOnClickListener(new DrawerClickListener(this, 0));

        //Background
        WindowManager.LayoutParams lp = exitDialog.getWindow().getAttributes();
        // A dim amount of 1.0 fully darkens whatever is behind the dialog, and the blur flag is
        // added on top. The attributes are written back with setAttributes so the change applies.
        lp.dimAmount=1.0f;
        exitDialog.getWindow().setAttributes(lp);
        exitDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // Either enabled provider counts. Cancel here only dismisses the dialog, while the
        // distance screen's Cancel finishes that activity.
        if (!isLocationEnabled() ){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Enable Location")
                    .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                            "use this app")
                    .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }

        isLocationEnabled();

        // Installs the toolbar as the activity's action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Runs only when the host is an Activity. It fails if the window decor already supplies a
        // bar, then clears the menu inflater and releases any old bar. It installs a ToolbarBar
        // titled with the activity's title and routes the window's menu callbacks to it. A null
        // toolbar leaves no bar and clears that callback. invalidateMenu then rebuilds the options
        // menu.
        CompatDelegate delegate = (CompatDelegate) getCompatDelegate();
        Object host = delegate.host;
        if (host instanceof Activity) {
            delegate.initDecorBar();
            BarController bar = delegate.bar;
            if (bar instanceof DecorBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied " +
                        "by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and" +
                        " set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            if (bar != null) {
                bar.release();
            }
            delegate.bar = null;
            if (toolbar != null) {
                Object currentHost = delegate.host;
                ToolbarBar toolbarBar = new ToolbarBar(toolbar, currentHost instanceof Activity ? ((Activity) currentHost).getTitle() :
                        delegate.title, delegate.windowCallback);
                delegate.bar = toolbarBar;
                delegate.windowCallback.barCallback = toolbarBar.menuCallback;
            } else {
                delegate.windowCallback.barCallback = null;
            }
            delegate.invalidateMenu();
        }

        // The title is made white through an HTML font tag.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>GPS Area Calculator</font>"));

        drawerLayout = (DrawerLayout)
                findViewById(R.id.drawer_layout);

        // The arrow paint is set to white, and the drawable is invalidated only when the colour
        // actually differs, so an unchanged colour triggers no redraw.
        DrawerToggle actionBarDrawerToggle = new DrawerToggle(this,drawerLayout , toolbar);
        ToggleArrowDrawable drawerArrowDrawable = actionBarDrawerToggle.arrowDrawable;
        int iColor = Color.WHITE;
        Paint paint = drawerArrowDrawable.paint;
        if (iColor != paint.getColor()) {
            paint.setColor(iColor);
            drawerArrowDrawable.invalidateSelf();
        }
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        DrawerLayout drawerLayout1 = actionBarDrawerToggle.drawerLayout;
        // Syncs the toggle with the drawer now: position 1.0 when the start drawer is open and 0.0
        // when it is closed, with the close or open description chosen the same way.
        float f = 0.0f;
        if (drawerLayout1.isDrawerOpen(GravityCompat.START)) {
            f = 1.0f;
        }
        actionBarDrawerToggle.setPosition(f);
        int i = drawerLayout1.isDrawerOpen(GravityCompat.START) ? actionBarDrawerToggle.closeDescription : actionBarDrawerToggle.openDescription;
        // The warning is logged at most once per toggle, because warnedNoIcon is set after it.
        boolean warned = actionBarDrawerToggle.warnedNoIcon;
        ToggleDelegate toggleDelegate = actionBarDrawerToggle.delegate;
        if (!warned && !toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" +
                    " is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.warnedNoIcon = true;
        }
        toggleDelegate.setUpIndicator(drawerArrowDrawable, i);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The navigation view is made as wide as the display in pixels. The cast requires its
        // layout params to be DrawerLayout params.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.MarginLayoutParams headerViewParams = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        headerViewParams.width = displayMetrics.widthPixels;
        navigationView.setLayoutParams(headerViewParams);

        // Asks for storage permission with request code 1, only on API 23 (M) and up and only when
        // it is not already granted.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(DrawerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(DrawerActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        areaButton = (RelativeLayout) findViewById(R.id.btnArea);
        distanceButton = (RelativeLayout) findViewById(R.id.btnDistance);
        compassButton = (RelativeLayout) findViewById(R.id.btnCompass);
        currentButton = (RelativeLayout) findViewById(R.id.btnCurrent);
        routeButton = (RelativeLayout) findViewById(R.id.btnRoute);

        // More and the five feature buttons get codes 1 to 6; each listener receives this activity
        // along with its code.
        RelativeLayout more = (RelativeLayout) findViewById(R.id.btnMore);
        more.setOnClickListener(new DrawerClickListener(this,1));

        distanceButton.setOnClickListener(new DrawerClickListener(this,2));
        areaButton.setOnClickListener(new DrawerClickListener(this,3));
        currentButton.setOnClickListener(new DrawerClickListener(this,4));
        routeButton.setOnClickListener(new DrawerClickListener(this,5));
        compassButton.setOnClickListener(new DrawerClickListener(this,6));



    }

    /**
     * True when either GPS or network location is on; refreshes locationManager on each call.
     */
    public final boolean isLocationEnabled() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
	@Override
	public final void onBackPressed() {
        // The back key never finishes the activity directly. It closes an open drawer first, and
        // otherwise shows the exit dialog, whose buttons decide what happens next.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            exitDialog.show();
        }
	}
	
	@Override
	public final void onStop() {
		// Closes the drawer and dismisses the exit dialog before the superclass stop, so neither
		// is still showing when the screen comes back.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
		if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
		super.onStop();
	}

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. If its first result is denied on API 23 and up, fine
        // location is requested next; a cancelled request has no results and asks nothing.
        switch (requestCode){
            case 1 : {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    if (Build.VERSION.SDK_INT >= 23) {
                        String[] permission = new String[1];
                        permission[0] = Manifest.permission.ACCESS_FINE_LOCATION;
                        ActivityCompat.requestPermissions(this,permission, 1);
                    }
                }
            }
        }
    }

    /** The drawer has no menu, so no item is handled. */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
}
