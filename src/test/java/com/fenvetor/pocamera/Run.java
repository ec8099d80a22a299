/*
 * Robolectric run that starts the launcher activity found through the package manager, advances
 * the main looper so the splash posts its delayed start, builds whatever activity that start
 * named, and captures that screen. Each activity class is loaded by name from its intent, so the
 * run names no screen and follows changes to the manifest or the splash's target.
 */
package com.fenvetor.pocamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ImageUtils;

/**
 * Starts the app under Robolectric as a launcher would (README: "Run it"): the manifest's launcher
 * activity, the splash's hand-over, then prints the screen on show and writes its window to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 1500 ms covers the splash delay; StartTest shows the hand-over comes after 1400 ms and
        // by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Null if the splash started nothing, and then the next line throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A real sleep followed by an idle lets work posted from background threads reach the main
        // looper before the capture.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("On screen: " + screen.getClass().getName());
        View window = screen.getWindow().getDecorView();
        // A relative path, so the target folder must already exist under the working directory or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            ImageUtils.viewToBitmap(window).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
