/*
 * Drives SportService through a whole run under Robolectric: launch, GPS fixes, a kill by the
 * system and a restart, then stop. It checks the mileage that SportController holds and the
 * RunTable row saved for today. The static helpers only start intents, which Robolectric records
 * rather than delivers. So each call to launchSport or stopSport must be followed by deliver
 * before any status is asserted.
 */
package com.sysavel.android.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.sysavel.android.GpsFixes;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.table.RunTable_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportServiceTest {

    /** Sends the intent that SportService's static helpers just started to the running service. */
    private static void deliver(ServiceController<SportService> service, Application app) {
        Intent cmd = shadowOf(app).getNextStartedService();
        service.withIntent(cmd).startCommand(0, 0);
        // Runs whatever the command left queued on the main looper, so the assertions that follow
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedRunIsStoredAsTodaysRunRow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fine location is granted and the GPS provider is enabled on the shadows before the
        // service is created.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ServiceController<SportService> service = Robolectric.buildService(SportService.class).create();
        SportService.launchSport(app, SportService.Type.RUN);
        deliver(service, app);
        assertEquals(Status.WORK, SportController.get().getServiceStatus());

        // A first fix that gives no accuracy seeds nothing; then two legs of about 0.111 km.
        Location unknown = new Location(LocationManager.GPS_PROVIDER);
        unknown.setLatitude(30.0);
        unknown.setLongitude(120.0);
        unknown.setTime(System.currentTimeMillis() - 3000);
        shadowOf(lm).simulateLocation(unknown);
        GpsFixes.goNorth(lm, 0.001);
        // Two legs of 0.111 km give the expected 0.222 km, with 0.002 allowed either way.
        assertEquals(0.222, SportController.get().getServiceData().getMileage(), 0.002);

        // The system ends the service mid-run; it restarts itself and the run goes on.
        service.destroy();
        service = Robolectric.buildService(SportService.class).create();
        // The intent passed on here is the one the killed service started for itself, and the new
        // instance must keep the run in WORK.
        deliver(service, app);
        assertEquals(Status.WORK, SportController.get().getServiceStatus());

        SportService.stopSport(app);
        deliver(service, app);
        assertEquals(Status.STOP, SportController.get().getServiceStatus());

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded, so only a row
        // stored in this same unpadded form is found.
        String today = String.format("%s.%s.%s", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        RunTable row = new Select().from(RunTable.class).where(RunTable_Table.today.eq(today)).querySingle();
        assertNotNull(row);
        assertEquals(0.222, row.getMileage(), 0.002);
        // The test never signs a user in, and the stored row must carry -1 as its user id.
        assertEquals(-1, row.getUserId());
    }
}
