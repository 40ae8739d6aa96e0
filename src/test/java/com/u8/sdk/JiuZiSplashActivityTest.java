/*
 * Robolectric tests for JiuZiSplashActivity. Whether its permission request is granted or denied,
 * it starts the host's SplashActivity and finishes itself.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zensatra.sdk.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JiuZiSplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets shared SDK state before each test.
        Host.reset();
    }

    @Test
    public void grantedPermissionsOpenTheHostSplash() {
        JiuZiSplashActivity splash = Robolectric.buildActivity(JiuZiSplashActivity.class).setup().get();
        // Grants the activity's pending permission request. The next started activity is then the
        // host splash.
        Host.answerPermissions(splash, true);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsStillOpenTheHostSplash() {
        JiuZiSplashActivity splash = Robolectric.buildActivity(JiuZiSplashActivity.class).setup().get();
        // Denies the request. A denial does not block the game from starting.
        Host.answerPermissions(splash, false);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
