/*
 * Checks start-up under Robolectric. The running Application is the one in Appl.instance, and
 * AdManager already holds one config with nine placements before any activity is built. Setting up
 * the splash Changsha starts the Yiman service. On the paused main looper, the splash starts
 * Nanking and finishes only after 1400 ms and by 1600 ms.
 */
package com.fenvetor.pocamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvetor.pocamera.like.Changsha;
import com.fenvetor.pocamera.like.Nanking;
import com.fenvetor.pocamera.look.Yiman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AdManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheServiceAndHandsOverToHomeAfterItsDelay() {
        assertSame(RuntimeEnvironment.getApplication(), Appl.instance);
        // Read before any activity exists, so the configs are filled while the application starts.
        assertEquals(1, AdManager.configs.size());
        assertEquals(9, AdManager.configs.get(0).placements.size());

        ActivityController<Changsha> controller = Robolectric.buildActivity(Changsha.class).setup();
        Changsha splash = controller.get();
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(Yiman.class.getName(), service.getComponent().getClassName());

        // 1400 ms is just short of the splash delay, so nothing may have started yet; the next 200
        // ms must cross it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The splash finishes itself as it hands over.
        assertTrue(splash.isFinishing());
        assertEquals(Nanking.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
