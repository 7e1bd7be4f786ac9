package com.sysavel.android.main.sport;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.server.TestBackend;
import com.sysavel.android.service.table.ClimbTable;
import com.sysavel.android.service.table.CyclingTable;
import com.sysavel.android.service.table.RunTable;
import com.sysavel.android.service.table.StepTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {
    private TestBackend backend;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        if (main != null) main.pause().stop().destroy();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** MainActivity opens on the sport tab. */
    private SportFragment openSportTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SportFragment) return (SportFragment) f;
        }
        throw new AssertionError("no sport tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Turns the sport tab's pager to a page and returns that page's view. */
    private static View page(SportFragment sport, int index) {
        ViewPager pager = (ViewPager) sport.getView().findViewById(R.id.view_pager);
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
                return !"0.00".equals(text(sport, R.id.mileage_tv));
            }
        });
        assertEquals("182.5", text(sport, R.id.mileage_tv));
        assertEquals("36", text(sport, R.id.day_tv));
    }

    @Test
    public void pagesShowTodaysTotalsPerSportAndTheWeather() throws Exception {
        Calendar c = Calendar.getInstance();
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
        final View walk = page(sport, 0);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
}
