/*
 * A Robolectric test of HistoryActivity's weekly club ranking against a TestBackend, signed in as
 * user 1 of club 1. pick opens a year or week picker sheet, selects an item by its displayed text,
 * confirms, and waits for the swipe-refresh to settle. awaitRows then waits until the
 * average-distance column matches exactly. The test first narrows the ranking to one week and then
 * filters it with a search term.
 */
package com.sysavel.android.main.club.history;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.PickDialogFragment;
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
public class HistoryActivityTest {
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

    /**
     * tag must be the tag the activity shows the sheet under. The callable returns null until that
     * fragment exists and has a view, and the sheet it finally returns is then driven directly.
     */
    private static void pick(final HistoryActivity history, int viewId, final String tag, String item) throws Exception {
        history.findViewById(viewId).performClick();
        PickDialogFragment sheet = MainLooper.await(new Callable<PickDialogFragment>() {
            @Override
            public PickDialogFragment call() {
                PickDialogFragment f = (PickDialogFragment) history.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null ? f : null;
            }
        });
        NumberPicker picker = (NumberPicker) sheet.getView().findViewById(R.id.picker);
        // The position is looked up in the displayed values, so item must be one of them exactly;
        // an item that is not shown gives indexOf -1.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(item));
        sheet.getView().findViewById(R.id.ok).performClick();
        // The looper is drained after OK so the click's queued work runs before the wait on the
        // refresh layout starts.
        shadowOf(Looper.getMainLooper()).idle();
        MainLooper.awaitRefreshed((SwipeRefreshLayout) history.findViewById(R.id.swipe_refresh_layout));
    }

    /**
     * values must match in order and in count, so a missing or extra row keeps the wait going.
     */
    private static void awaitRows(final RecyclerView list, final String... values) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.avg_distance_tv).equals(Arrays.asList(values));
            }
        });
    }

    @Test
    public void weeklyRankingFollowsTheChosenWeekAndTheSearch() throws Exception {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_view);
        // The initial load is waited out before the first pick.
        MainLooper.awaitRefreshed((SwipeRefreshLayout) history.findViewById(R.id.swipe_refresh_layout));
        // Week 37 of 2016: club 1 averages (5 + 12) / 2, club 2 ran nothing; the user's club comes first.
        pick(history, R.id.year_pick_view, "year", "2016");
        // The week is chosen after the year, and both are driven by their displayed text.
        pick(history, R.id.week_pick_view, "week", "37");
        // Three rows: the own-club row first, then clubs 1 and 2 in ranking order, with 17 / 2 =
        // 8.5 per member for club 1.
        awaitRows(list, "人均8.5km", "人均8.5km", "人均0.0km");

        EditText search = (EditText) history.findViewById(R.id.search_edit);
        search.setText("湖畔");
        // Firing IME_ACTION_SEARCH on the field is what starts the search; setting the text comes
        // first so the search uses it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search leaves a single row, club 2's, and no own-club row is kept in front of it.
        awaitRows(list, "人均0.0km");
        assertEquals(Arrays.asList("湖畔户外俱乐部"), Rows.texts(list, R.id.club_name));
    }
}
