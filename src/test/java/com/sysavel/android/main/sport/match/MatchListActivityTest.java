/*
 * Drives the match list screen against a test backend with a signed-in user. It waits for the
 * list's row titles, searches by keyword, opens a match's detail and changes the city through the
 * picker's result. Each test starts a fresh backend and logs in before building the activity, then
 * logs out and stops the backend afterwards, so account state does not carry from one test to the
 * next.
 */
package com.sysavel.android.main.sport.match;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.main.sport.match.list.MatchListActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A tall screen, so every row of the list is laid out below the banner.
@Config(qualifiers = "h2000dp")
public class MatchListActivityTest {
    /**
     * A new backend is started for each test; the stop in signOut pairs with the start in signIn.
     */
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Only id, mobile and alias are set on this user, which is enough for the list to load.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * The callable answers null while the R.id.title texts differ from expected, so the titles
     * come back only once they match exactly, in order.
     */
    private static List<String> awaitTitles(final RecyclerView list, final List<String> expected) throws Exception {
        return MainLooper.await(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> titles = Rows.texts(list, R.id.title);
                return titles.equals(expected) ? titles : null;
            }
        });
    }

    @Test
    public void theCitysMatchesAreListedSearchedAndOpened() throws Exception {
        // setup() takes the activity through create, start and resume, so the list's load has
        // begun before the wait.
        MatchListActivity activity = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Default city 杭州: matches 1 and 3, under the list's own title row.
        awaitTitles(list, Arrays.asList("所有赛事", "西湖城市跑", "春季半程马拉松"));
        // Only the first text found under R.id.enterCount is checked.
        assertEquals("已报名人数:2", Rows.texts(list, R.id.enterCount).get(0));

        EditText search = (EditText) activity.findViewById(R.id.search_edit);
        search.setText("马拉松");
        // Firing the search action is what submits the keyword typed above.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the match whose title holds the keyword remains, below the list's title row.
        awaitTitles(list, Arrays.asList("所有赛事", "春季半程马拉松"));

        Rows.row(list, R.id.title, "春季半程马拉松").performClick();
        // Robolectric records started activities instead of launching them, so the detail intent
        // is read back here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a long extra; if it were missing, the default of -1 would fail this
        // check.
        assertEquals(3L, detail.getLongExtra("id", -1));
    }

    @Test
    public void aCityChosenInThePickerReloadsTheList() throws Exception {
        MatchListActivity activity = Robolectric.buildActivity(MatchListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        awaitTitles(list, Arrays.asList("所有赛事", "西湖城市跑", "春季半程马拉松"));
        // Clicking the city view starts the picker for a result, which is captured on the next
        // line.
        activity.findViewById(R.id.city_view).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult hands the activity the picker's answer as if the user had chosen a city,
        // which is returned in the "city" extra.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        awaitTitles(list, Arrays.asList("所有赛事", "湖畔骑行赛"));
    }
}
