/*
 * Checks the start countdown screen by moving the main looper's clock one second at a time. It
 * expects the digit images two, one and zero in turn and no service start while zero shows. On the
 * fourth second the activity finishes, and the command it started is handed to a SportService
 * built by Robolectric. The test then reads SportController to confirm cycling is running and is
 * not a match.
 */
package com.sysavel.android.main.sport.data;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.sysavel.android.R;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountdownActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SportService> service;

    /** Hands the command that SportService's static helpers just started to the running service. */
    private void deliver() {
        // Robolectric only records startService calls. This pops the recorded intent, passes it to
        // the service's onStartCommand, and idles the main looper so work the command posts runs
        // before any assertion.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endSport() {
        // Stopping also goes through a recorded start intent, so it has to be delivered before the
        // service is destroyed.
        SportService.stopSport(app);
        deliver();
        service.destroy();
    }

    private static void second() {
        // idleFor advances the looper's clock and runs every message that falls due within that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int shown(ImageView number) {
        // Compares images by the drawable resource they were loaded from, which is how the digit
        // being shown is identified.
        return shadowOf(number.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsDownThenTheServiceRunsTheChosenSport() {
        // Location permission is granted before anything starts, so the service can begin the
        // sport.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service = Robolectric.buildService(SportService.class).create();
        // The extra carries the sport type that the launch passes on to the service.
        Intent start = new Intent(app, CountdownActivity.class).putExtra(CountdownActivity.TYPE, SportService.Type.CYCLING);
        CountdownActivity activity = Robolectric.buildActivity(CountdownActivity.class, start).setup().get();
        ImageView number = (ImageView) activity.findViewById(R.id.number);

        second();
        assertEquals(R.drawable.two, shown(number));
        second();
        assertEquals(R.drawable.one, shown(number));
        second();
        assertEquals(R.drawable.zero, shown(number));
        // After three seconds zero is showing but nothing has been started yet; the launch waits
        // for the next second.
        assertNull(shadowOf(app).peekNextStartedService());
        assertFalse(activity.isFinishing());

        second();
        assertTrue(activity.isFinishing());
        deliver();
        assertEquals(Status.WORK, SportController.get().getServiceStatus());
        assertEquals(SportService.Type.CYCLING, SportController.get().getSportType());
        assertFalse(SportController.get().getMatchInfo().isMatch());
        // The launch opens the live data screen.
        assertEquals(SportDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
