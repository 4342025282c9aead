/*
 * Prints the launcher screen's texts and idles the main looper three seconds so the splash's
 * delayed work runs. It then starts and prints each activity the splash asked for.
 */
package com.elrivio.distanceareacalculator;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from its manifest as Android would, lets the splash move on and
 * prints what each screen shows up to the home screen. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = Host.launch();
        System.out.println(splash.getClass().getSimpleName() + ": " + Host.texts(splash));
        Host.wait(Duration.ofSeconds(3));
        // Host.started drains the splash's intents oldest first, so screens print in launch order.
        for (Intent intent : Host.started(splash)) {
            Activity screen = Host.start(intent);
            System.out.println(screen.getClass().getSimpleName() + ": " + Host.texts(screen));
        }
    }
}
