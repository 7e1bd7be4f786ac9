/*
 * A Robolectric test of ClubInfoActivity's PK-history tab against a TestBackend, signed in as user
 * 1 of club 1. After the title loads and the two tab labels are checked, the ClubPKHistoryFragment
 * is found among the activity's fragments and its first refresh is waited out. pick drives the
 * year, week and department pickers that the fragment hosts, and awaitRows then waits until the
 * distance column matches exactly. Changing the week reorders the members, and choosing a
 * department leaves only that department's member.
 */
package com.sysavel.android.main.club.me.info;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.PickDialogFragment;
import com.sysavel.android.main.club.me.club.info.ClubInfoActivity;
import com.sysavel.android.main.club.me.club.info.ClubPKHistoryFragment;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubInfoActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"companyid\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** Taps the picker view, then picks the item in the sheet it opens (tag) and confirms. */
    private static void pick(final Fragment host, int viewId, final String tag, String item) throws Exception {
        // Unlike the activity-hosted sheet in HistoryActivityTest, this sheet is looked up in the
        // fragment's child fragment manager, so tag must be one the fragment uses there.
        host.getView().findViewById(viewId).performClick();
        PickDialogFragment sheet = MainLooper.await(new Callable<PickDialogFragment>() {
            @Override
            public PickDialogFragment call() {
                PickDialogFragment f = (PickDialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null ? f : null;
            }
        });
        NumberPicker picker = (NumberPicker) sheet.getView().findViewById(R.id.picker);
        // An item that is not among the displayed values gives indexOf -1.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(item));
        sheet.getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits on the fragment's own refresh layout, not the activity's.
        MainLooper.awaitRefreshed((SwipeRefreshLayout) host.getView().findViewById(R.id.swipe_refresh_layout));
    }

    /**
     * sums must match in order and in count; any other list keeps the wait going.
     */
    private static void awaitRows(final RecyclerView list, final String... sums) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.avg_distance_tv).equals(Arrays.asList(sums));
            }
        });
    }

    @Test
    public void pkHistoryRanksMembersByTheChosenWeekAndDepartment() throws Exception {
        final ClubInfoActivity info = Robolectric.buildActivity(ClubInfoActivity.class).setup().get();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "城市跑团科技".equals(((TextView) info.findViewById(R.id.title_tv)).getText().toString());
            }
        });
        TabLayout tabs = (TabLayout) info.findViewById(R.id.tab_layout);
        assertEquals("企业介绍", tabs.getTabAt(0).getText().toString());
        assertEquals("PK历史记录", tabs.getTabAt(1).getText().toString());
        ClubPKHistoryFragment history = null;
        // The loop keeps the last ClubPKHistoryFragment found.
        for (Fragment f : info.getSupportFragmentManager().getFragments())
            if (f instanceof ClubPKHistoryFragment) history = (ClubPKHistoryFragment) f;
        RecyclerView list = (RecyclerView) history.getView().findViewById(R.id.recycler_view);
        // The first load is waited out before any pick.
        MainLooper.awaitRefreshed((SwipeRefreshLayout) history.getView().findViewById(R.id.swipe_refresh_layout));

        // Seed runs: week 36 of 2016 user 1 10 km, user 2 4 km; week 37 user 1 5 km, user 2 12 km.
        pick(history, R.id.year_pick_view, "year", "2016");
        pick(history, R.id.week_pick_view, "week", "37");
        // Week 37: the own row (user 1, 5 km) first, then the ranking, with 12 ahead of 5.
        awaitRows(list, "5.0km", "12.0km", "5.0km");
        assertEquals(Arrays.asList("跑者小明", "林间漫步", "跑者小明"), Rows.texts(list, R.id.club_name));

        pick(history, R.id.week_pick_view, "week", "36");
        // Week 36: user 1's 10 km now leads, so the own row and the first ranked row show the same
        // distance.
        awaitRows(list, "10.0km", "10.0km", "4.0km");

        // The department is applied on top of week 36, so only user 2's 4 km from that week
        // remains.
        pick(history, R.id.department_pick_view, "dept", "市场部");
        // A single row with no own row in front, since user 1 is not in this department.
        awaitRows(list, "4.0km");
        assertEquals(Arrays.asList("林间漫步"), Rows.texts(list, R.id.club_name));
    }
}
