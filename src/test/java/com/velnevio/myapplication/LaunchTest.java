package com.velnevio.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velnevio.myapplication.ad.SplashUtilsAdvertisementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * README's start: the app is started from its launcher entry as a phone starts it, and
 * the screen it lands on is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsTheSplashAndLandsOnTheFourTabHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        System.out.println("Started: " + splash.get().getClass().getName());
        assertNotNull(splash.get().findViewById(R.id.fl_ad));

        // The splash-ad stand-in serves no ad, so the splash goes on to the home screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTheme6Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivityController<MainTheme6Activity> home = Robolectric.buildActivity(MainTheme6Activity.class, next).setup();
        System.out.println("Landed on: " + home.get().getClass().getName());
        assertNotNull(home.get().findViewById(R.id.fl_layout));
        // Destroyed, so it no longer takes the bus's messages in the tests after this one.
        home.destroy();
    }

    @Test
    public void aSplashResumedAfterItWasStoppedGoesToTheHomeAndFinishes() {
        ActivityController<SplashUtilsAdvertisementActivity> splash =
                Robolectric.buildActivity(SplashUtilsAdvertisementActivity.class).create().start().resume();
        // Stopped before the stand-in's failure report has been delivered.
        splash.pause().stop();
        assertFalse(splash.get().isFinishing());
        splash.restart().start().resume();
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTheme6Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launchStartsTheSplashWithItsType() {
        Application app = RuntimeEnvironment.getApplication();
        SplashUtilsAdvertisementActivity.launch(app, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashUtilsAdvertisementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", 0));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
