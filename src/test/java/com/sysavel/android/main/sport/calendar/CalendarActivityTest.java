/*
 * Checks the sport calendar against backend data for signed-in user 1, first on the year tab and
 * then on the day tab. Each test starts a TestBackend and logs the user in, and signs out and
 * stops the backend afterwards. The row helper searches the list's attached children by their date
 * text. The await helper polls it through MainLooper.await and scrolls the list a further 200 px
 * after each miss, so rows below the visible area, and later pages of days, come into view one
 * poll at a time.
 */
package com.sysavel.android.main.sport.calendar;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        // The backend is started before the login, so any request made when the account changes
        // already has a server to answer it.
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(app).login(user);
    }

    @After
    public void signOut() {
        // Logs out before the backend stops, the reverse of the set-up order.
        AccountController.get(app).logout();
        backend.stop();
    }

    /** The shown row of the page's list whose period reads label, or null. */
    private static View row(Fragment page, String label) {
        // RecyclerView children are only the rows currently laid out, so a row scrolled out of
        // view or not yet loaded is reported as null here.
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = (TextView) list.getChildAt(i).findViewById(R.id.date_time_tv);
            // Rows without a date_time_tv view are skipped rather than failing the cast or the
            // comparison.
            if (date != null && label.equals(date.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for the row, scrolling the page's list down as a user would until it shows. */
    private static View await(final Fragment page, final String label) throws Exception {
        return MainLooper.await(new Callable<View>() {
            @Override
            public View call() {
                // Before the fragment has made its view there is nothing to search or scroll, so
                // this returns null, the same answer as a row not found yet.
                if (page.getView() == null) return null;
                View found = row(page, label);
                // Scrolls only on a miss, so the list stays still once the row shows and the
                // returned view is still attached when the test reads it.
                if (found == null) page.getView().findViewById(R.id.recycler_view).scrollBy(0, 200);
                return found;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void yearTabSumsEachYearAndDayTabPagesThroughTheDays() throws Exception {
        // setup() runs the activity through create, start and resume, so its pager and first
        // fragment exist before the fragment manager is read.
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Fragment year = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(YearFragment.class, year.getClass());

        // The seed's 2016: a 5.2 km run and a 3 km walk on 09-20, 20 km cycling on 09-24, a 320.5 m climb on 10-03.
        View y2016 = await(year, "2016");
        // 5.2 + 3 + 20 = 28.2 km; the climb adds height, not distance.
        assertEquals("28.2", text(y2016, R.id.total_mil_tv));
        // Three distinct days (09-20, 09-24 and 10-03), although there are four activities.
        assertEquals("3", text(y2016, R.id.day_tv));
        // 04:11:40 is 15100 s of total time.
        assertEquals("04:11:40", text(y2016, R.id.total_hour_tv));
        assertEquals("1973.73", text(y2016, R.id.total_calorie_tv));
        assertEquals("280.0", text(y2016, R.id.total_pace_tv)); // 7900 s over 28.2 km
        assertEquals("320.5", text(y2016, R.id.total_climb_tv));
        assertEquals("2.1", text(await(year, "2015"), R.id.total_mil_tv));

        activity.findViewById(R.id.day_view).performClick();
        // The day_view tab switches the pager to index 3, and the fourth fragment in the manager
        // is the day list.
        assertEquals(3, activity.mViewPager.getCurrentItem());
        Fragment day = activity.getSupportFragmentManager().getFragments().get(3);
        assertEquals(DayFragment.class, day.getClass());
        // Two days a page: reaching the list's end brings the next pages in.
        await(day, "2016-10-03");
        View sept20 = await(day, "2016-09-20");
        // 8.2 km is the 5.2 km run plus the 3 km walk on the same day.
        assertEquals("8.2", text(sept20, R.id.total_mil_tv));
        assertEquals("01:11:40", text(sept20, R.id.total_hour_tv));
        await(day, "2015-12-30");
    }
}
