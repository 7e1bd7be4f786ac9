/*
 * Runs a sport through SportService's static helpers and checks the lock screen. While a sport
 * runs, screen-off starts LockActivity in a new task, and a long press on it finishes it and opens
 * the sport data screen. Once the sport is paused, screen-off starts nothing. The helpers only
 * start the service, and deliver() hands each started command to the one service built in the
 * test, so every helper call must be followed by deliver().
 */
package com.sysavel.android.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sysavel.android.R;
import com.sysavel.android.main.sport.data.SportDataActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created inside the test, used by deliver() and destroyed in endSport.
     */
    private ServiceController<SportService> service;

    /** Hands the command that SportService's static helpers just started to the running service. */
    private void deliver() {
        // Takes the next started-service intent off the application's record and runs it as a
        // start command, then idles the main looper so the service's posted work is done.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenOff() {
        // The broadcast reaches receivers registered on the application; idling then delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endSport() {
        // The sport is stopped through the same command path, and the service is then destroyed so
        // nothing of it remains for another test.
        SportService.stopSport(app);
        deliver();
        service.destroy();
    }

    @Test
    public void screenOffDuringASportLocksAndALongPressOpensTheData() {
        // Fine location permission is granted before the service is created and the run is
        // launched.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(SportService.class).create();
        SportService.launchSport(app, SportService.Type.RUN);
        deliver();
        assertEquals(SportDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screenOff();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // activity.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockActivity activity = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(activity.findViewById(R.id.lock_view).performLongClick());
        assertTrue(activity.isFinishing());
        assertEquals(SportDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Paused, the screen going off locks nothing.
        SportService.pauseSport(app);
        deliver();
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
