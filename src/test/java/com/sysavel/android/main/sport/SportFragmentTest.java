/*
 * Tests the sport tab of `MainActivity` against the test backend, with user 1 signed in. The tests
 * check the account's running totals on the home view, and each sport page's totals for today,
 * read from rows saved in the DBFlow tables, along with the weather. They also drive a whole walk
 * through `SportService` with a fake step counter and GPS, and check that the start button fits on
 * a phone screen. `main` keeps the activity controller so `signOut` can take it through its
 * teardown. `page` flips the pager and returns the chosen page's view.
 */
package com.sysavel.android.main.sport;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.GpsFixes;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.sport.data.CountdownActivity;
import com.sysavel.android.main.sport.data.SportDataActivity;
import com.sysavel.android.server.TestBackend;
import com.sysavel.android.service.table.ClimbTable;
import com.sysavel.android.service.table.CyclingTable;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.SportController;
import com.sysavel.android.service.SportService;
import com.sysavel.android.service.table.StepTable;
import com.sysavel.android.service.table.StepTable_Table;
import com.sysavel.android.util.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {
    private TestBackend backend;
    /**
     * The controller stays null in any test that never opens the tab, which is why `signOut`
     * checks before tearing it down.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        // Lets ButterKnife's click debouncer re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is paused, stopped and destroyed in lifecycle order before logout, so
        // nothing it runs outlives the session.
        if (main != null) main.pause().stop().destroy();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** MainActivity opens on the sport tab. */
    private SportFragment openSportTab() {
        // `setup()` takes the activity through create, start and resume, so the tab's fragments
        // exist by the next line.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) return (SportFragment) f;
        }
        // Reaching here means `MainActivity` did not create a sport fragment.
        throw new AssertionError("no sport tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the sport tab's pager to a page and returns that page's view. */
    private static View page(SportFragment sport, int index) {
        ViewPager pager = (ViewPager) sport.getView().findViewById(R.id.view_pager);
        // `false` switches pages without the scroll animation. The idle that follows lets the
        // page's fragment create its view.
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void signedInHomeShowsTheAccountsTotals() throws Exception {
        final View sport = openSportTab().getView();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The mileage shows "0.00" until the account's totals arrive, so any other text
                // means they have loaded.
                return !"0.00".equals(text(sport, R.id.mileage_tv));
            }
        });
        // Both totals come from the backend's seed for user 1, not from local tables.
        assertEquals("182.5", text(sport, R.id.mileage_tv));
        assertEquals("36", text(sport, R.id.day_tv));
    }

    @Test
    public void pagesShowTodaysTotalsPerSportAndTheWeather() throws Exception {
        Calendar c = Calendar.getInstance();
        // The day key is year.month.day with no zero padding. The month gets +1 because `Calendar`
        // counts months from 0.
        String today = String.format("%s.%s.%s", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        StepTable steps = new StepTable();
        steps.setUserId(1);
        steps.setToday(today);
        steps.setStep(4321);
        steps.save();
        RunTable run = new RunTable();
        run.setUserId(1);
        run.setToday(today);
        run.setMileage(5.2f);
        // 1830 seconds is 30 minutes and 30 seconds, which the run page shows as "00:30:30".
        run.setTime(1830);
        run.save();
        CyclingTable cycling = new CyclingTable();
        cycling.setUserId(1);
        cycling.setToday(today);
        cycling.setMileage(12.5f);
        cycling.save();
        ClimbTable climb = new ClimbTable();
        climb.setUserId(1);
        climb.setToday(today);
        climb.setHeight(150.5f);
        climb.save();

        final SportFragment sport = openSportTab();
        // Page 0 is walking, 1 running, 2 climbing and 3 cycling, going by which table's total
        // each page is checked against.
        final View walk = page(sport, 0);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The weather arrives asynchronously, so a non-empty weather line shows the reply
                // has been applied.
                return text(walk, R.id.weather_tv).length() > 0;
            }
        });
        assertEquals("18 ~ 27℃", text(walk, R.id.weather_tv));
        assertEquals("pm2.5 68", text(walk, R.id.pm_tv));
        assertEquals("步数", text(walk, R.id.type_tv));
        assertEquals("4321", text(walk, R.id.total_tv));

        View runPage = page(sport, 1);
        assertEquals("5.2", text(runPage, R.id.total_tv));
        assertEquals("00:30:30", text(runPage, R.id.time_tv));
        assertEquals("150.5", text(page(sport, 2), R.id.total_tv));
        View cyclingPage = page(sport, 3);
        assertEquals("12.5", text(cyclingPage, R.id.total_tv));
        assertEquals("18 ~ 27℃", text(cyclingPage, R.id.weather_tv)); // made after the weather came
    }

    @Test
    public void finishedWalkLeavesItsFiguresInTheDaysOneStepRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step counter sensor, the fine location permission and an enabled GPS provider are all
        // set up before the service starts.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SportService.startStepService(app);
        // Robolectric does not run started services by itself, so the intent `startStepService`
        // sent is handed to a service controller by hand.
        ServiceController<SportService> service = Robolectric.buildService(SportService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        // The service's sensor thread listens before any step is counted.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A registered listener shows the service's sensor thread is ready, so the step
                // events sent later are not lost.
                return !shadowOf(sensors).getListeners().isEmpty();
            }
        });

        // Walk page → start → 3-2-1 → the live data screen.
        SportFragment sport = openSportTab();
        // The start button launches the countdown; pausing `main` copies what happens when another
        // screen covers it.
        page(sport, 0).findViewById(R.id.start_view).performClick();
        Intent countdown = shadowOf(app).getNextStartedActivity();
        main.pause();
        Robolectric.buildActivity(CountdownActivity.class, countdown).setup();
        // Five simulated seconds let the 3-2-1 countdown finish and send its service intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The countdown's intent is delivered to the existing service by hand, and the idle that
        // follows lets it start the data screen.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SportDataActivity> data = Robolectric.buildActivity(SportDataActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        // A step counter reports a running total, so the first reading sets the baseline and the
        // second adds 12639 − 12000 = 639 steps.
        sendSteps(sensors, counter, 12000);
        sendSteps(sensors, counter, 12639);
        GpsFixes.goNorth(lm, 0.002);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ensures the recorded time reaches at least 2 before the walk is
                // finished.
                return SportController.get().getServiceData().getTotalTime() >= 2;
            }
        });

        // Finish, decline the upload, and come back to the walk page.
        data.get().findViewById(R.id.over_view).performClick();
        // The finish button shows a confirm dialog first; confirming sends the service another
        // intent, which is delivered by hand.
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(data.get(), SportDataActivity.FinishSportDialogFragment.class, DialogInterface.BUTTON_POSITIVE);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the upload closes the data screen, so the walk is kept only in the local
        // table.
        dialogButton(data.get(), SportDataActivity.UploadSportDialogFragment.class, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(data.get().isFinishing());
        // Tearing down the data screen and resuming `main` brings back the walk page so it can be
        // read.
        data.pause().stop().destroy();
        main.resume();

        // The count is exactly 1: the finished walk is stored in the day's single step row for
        // user 1.
        assertEquals(1, new Select(Method.count()).from(StepTable.class).where(StepTable_Table.userId.eq(1L))
                .count(FlowManager.getDatabaseForTable(StepTable.class).getWritableDatabase()));
        StepTable row = new Select().from(StepTable.class).where(StepTable_Table.userId.eq(1L)).querySingle();
        // The row holds the 639 steps taken during the walk.
        assertEquals(639, row.getStep());
        assertTrue(row.getTime() >= 2);
        assertEquals(0.444, row.getMileage(), 0.004);
        assertEquals(31.95, row.getCalories(), 0.01);
        View walk = page(sport, 0);
        assertEquals("639", text(walk, R.id.total_tv));
        // The time label must be the row's stored time formatted by `DateTimeUtil.getHMS`, because
        // that time is only known to be at least 2.
        assertEquals(DateTimeUtil.getHMS(row.getTime()), text(walk, R.id.time_tv));
        assertEquals("31.95", text(walk, R.id.calories_tv));
        // The service is destroyed here because it was built by hand and `signOut` does not stop
        // it.
        service.destroy();
    }

    private static void sendSteps(SensorManager sensors, Sensor counter, float total) {
        // Each event is sent to every registered listener, and the idle lets its handling finish
        // before the next event.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dialogButton(SportDataActivity screen, Class<? extends DialogFragment> dialog, int which) {
        // Each dialog fragment is found under a tag equal to its class name.
        DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(dialog.getName());
        ((AlertDialog) shown.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void startButtonLiesWithinAPhoneScreenAndOpensTheCountdown() {
        View start = page(openSportTab(), 0).findViewById(R.id.start_view);
        // The part that no parent clips away and that lies on the screen is the whole button.
        Rect seen = new Rect();
        // `getGlobalVisibleRect` returns true when any part is on screen. The height check then
        // shows no part of the button was clipped.
        assertTrue(start.getGlobalVisibleRect(seen));
        assertEquals(start.getHeight(), seen.height());
        // The button's bottom must also lie within the screen's pixel height for the 640dp-tall
        // phone configuration.
        assertTrue(seen.bottom <= start.getResources().getDisplayMetrics().heightPixels);
        start.performClick();
        assertEquals(CountdownActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
