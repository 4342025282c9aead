/*
 * Shows a compass image turned by the device's orientation sensor, with no map. onCreate registers
 * this activity for the sensor. When the device has none, it shows a dialog whose only button
 * closes the screen. onPause unregisters and onResume registers again. Each sensor event animates
 * the image from the last stored azimuth to the negated new reading.
 */
package com.elrivio.distanceareacalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import appcompat.CompatActivity;

import adhelper.InterstitialAdHelper;

public class NormalCompassActivity extends CompatActivity implements SensorEventListener {
    public ImageView compassImage;
    public SensorManager sensorManager;
    /**
     * Rotation in degrees the image was last animated to; each new animation starts here.
     */
    public float azimuth = 0f;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_compass);
        // attach is called only in the branch where the sensor exists.
        InterstitialAdHelper helper = new InterstitialAdHelper(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Normal Compass");
        compassImage = (ImageView) findViewById(R.id.imageViewCompass);
        sensorManager = (SensorManager) getSystemService(
                SENSOR_SERVICE);
        // The orientation sensor's first value is the azimuth in degrees that onSensorChanged
        // reads.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            // Orientation sensor available
            helper.attach(this);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor
                            (Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            // No orientation sensor on this device
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Device Not Supported")
                    .setMessage("Compass sensor not supported by this device!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface exit, int which) {
                            finish();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Rounds to whole degrees, so a reading of 270.6 gives 271.
        float degree = Math.round(event.values[0]);
        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation ra = new RotateAnimation(
                azimuth,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // how long the animation will take place
        ra.setDuration(210);
        // keep the final rotation after the animation ends
        ra.setFillAfter(true);
        // Start the animation
        compassImage.startAnimation(ra);
        // Stored negated for the next turn. From azimuth 0, a reading of 271 animates 0 to -271; a
        // following reading of 268 animates -271 to -268.
        azimuth = -degree;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops every sensor registration of this listener while the screen is not in the
        // foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listens again after onPause; registering the listener twice for a sensor is ignored.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor
                            (Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
