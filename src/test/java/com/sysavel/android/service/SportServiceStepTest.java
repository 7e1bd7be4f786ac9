/*
 * Feeds fake sensor readings to SportService and checks its daily step count. The count is read
 * from StepDcretor.CURRENT_STEP and from the foreground notification's text, and unlocking saves
 * it as today's row in StepTable. One test uses a hardware step counter, whose readings are totals
 * since boot; the other has only an accelerometer, whose swings are turned into steps. Each test
 * starts the service through startStepService, which waits until a listener is registered, because
 * readings sent before then would reach no one.
 */
package com.sysavel.android.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.sysavel.android.MainLooper;
import com.sysavel.android.service.table.StepTable;
import com.sysavel.android.service.table.StepTable_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportServiceStepTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager holds the added sensors and the registered listeners.
     */
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    /** Starts the service as LauncherActivity does and waits for its sensor thread to register a listener. */
    private ServiceController<SportService> startStepService() throws Exception {
        // This only records a start; the recorded intent is then used to build the service and run
        // its start command.
        SportService.startStepService(app);
        ServiceController<SportService> service = Robolectric.buildService(SportService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Listeners are registered from the service's sensor thread, so the test polls
                // until one appears.
                return !shadowOf(sensors).getListeners().isEmpty();
            }
        });
        return service;
    }

    private void send(Sensor sensor, float... values) {
        // Delivers the event to every registered listener, then idles the main looper for any work
        // they post.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StepTable todaysRow() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; fields are not zero-padded, so month 3 is
        // written as 3 and not 03.
        String today = String.format("%s.%s.%s", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // querySingle gives the one row for today, or null if there is none.
        return new Select().from(StepTable.class).where(StepTable_Table.today.eq(today)).querySingle();
    }

    @Test
    public void stepCounterCountsTodayFromTheDaysFirstReading() throws Exception {
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Only the step counter is added, so the service has no accelerometer in this test.
        shadowOf(sensors).addSensor(counter);
        ServiceController<SportService> service = startStepService();

        send(counter, 12000); // the counter's total since boot when the day's count starts
        send(counter, 15230);
        // 15230 - 12000 = 3230: the day's first reading becomes the baseline.
        assertEquals(3230, StepDcretor.CURRENT_STEP);
        assertEquals("今日步数：3230 步", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT)); // unlocking saves
        shadowOf(Looper.getMainLooper()).idle();
        StepTable row = todaysRow();
        assertNotNull(row);
        assertEquals(3230, row.getStep());
        assertEquals(12000, row.getStartStep());
        // No user is signed in for this test, and the row stores -1 as its user id.
        assertEquals(-1, row.getUserId());

        // Restarted the same day, the service goes on from the stored baseline.
        service.destroy();
        // After the restart, 16000 - 12000 = 4000, so the baseline was read back from storage
        // rather than reset to 16000.
        service = startStepService();
        send(counter, 16000);
        assertEquals(4000, StepDcretor.CURRENT_STEP);
        service.destroy();
    }

    @Test
    public void withoutStepSensorsTheAccelerometerCountsWalking() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ServiceController<SportService> service = startStepService();

        // Three seconds of walking at two steps a second: gravity plus a 4 m/s² swing, sampled every
        // 50 ms of real time (the detector spaces steps by the wall clock).
        for (int i = 0; i < 60; i++) {
            // With t = i * 0.05 s, sin(2π·2·t) makes two cycles each second; 60 samples cover 3 s,
            // which gives six peaks and so six steps.
            float swing = (float) (4 * Math.sin(2 * Math.PI * 2 * i * 0.05));
            send(accelerometer, 0f, 0f, 9.8f + swing);
            Thread.sleep(50);
        }
        assertEquals(6, StepDcretor.CURRENT_STEP);
        assertEquals("今日步数：6 步", shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Unlocking stores the accelerometer's count as well.
        assertEquals(6, todaysRow().getStep());
        service.destroy();
    }
}
