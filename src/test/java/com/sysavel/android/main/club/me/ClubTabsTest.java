/*
 * Robolectric tests of two tabs of MeClubActivity against a TestBackend, signed in as user 1 of
 * club 1. tab switches the activity's pager to a page without animation, drains the looper and
 * returns the fragment of the requested type. The posts test reads the adapter's items through
 * texts, section titles mixed in with post texts. The matches test reads the visible rows through
 * Rows and checks the fields of the single match and the detail activity a tap opens with its id.
 */
package com.sysavel.android.main.club.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.club.me.dynamic.ClubDynamicFragment;
import com.sysavel.android.main.club.me.match.ClubMatchFragment;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubTabsTest {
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
     * setCurrentItem with smoothScroll false switches at once, and the idle lets the pager create
     * the page's fragment. The fragment is then found by type rather than index, so if several
     * fragments share a type the first one found is returned.
     */
    private static <T extends Fragment> T tab(MeClubActivity activity, int index, Class<T> type) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void postsTabShowsTheClubsRecommendedThenLatestPosts() throws Exception {
        MeClubActivity activity = Robolectric.buildActivity(MeClubActivity.class).setup().get();
        // Page 1 is the posts tab.
        final ListView list = (ListView) tab(activity, 1, ClubDynamicFragment.class).getView().findViewById(R.id.list);
        // Club 1's members wrote posts 1 (recommended), 2 and 3; user 3's post 4 is another club's.
        final List<String> expected = Arrays.asList("精品推荐", "今天西湖边跑了十公里！", "最新内容",
                "傍晚的湖边散步。", "周末一起爬山吗？", "今天西湖边跑了十公里！");
        // Two section titles, each followed by its posts; post 1 shows up twice, once as
        // recommended and once among the latest.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Shows the last row, which asks for the next page (then the latest posts).
                list.setSelection(list.getCount() - 1);
                // The whole list must match in order, so the wait ends only after the latest posts
                // have been appended below the recommended one.
                return texts(list).equals(expected);
            }
        });
    }

    /** Titles and post texts of the feed, top to bottom (the adapter's rows). */
    private static List<String> texts(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Null items add nothing, so they cannot shift the comparison.
            if (row == null) continue;
            // Each item wraps its payload in ObjWithType. A String payload is a section title; any
            // other non-null payload is read as a Moments and its description is taken.
            Object obj = ((com.fastlib.adapter.MultiTypeAdapter.ObjWithType) row).obj;
            if (obj instanceof String) out.add((String) obj);
            else if (obj != null) out.add(((com.sysavel.android.main.moments.bean.SportsMoments.Moments) obj).description);
        }
        return out;
    }

    @Test
    public void matchesTabListsTheClubsMatchesAndATapOpensOne() throws Exception {
        MeClubActivity activity = Robolectric.buildActivity(MeClubActivity.class).setup().get();
        // Page 2 is the matches tab.
        final RecyclerView list = (RecyclerView) tab(activity, 2, ClubMatchFragment.class).getView().findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly one match row before reading its fields.
                return Rows.texts(list, R.id.title_tv).size() == 1;
            }
        });
        assertEquals("西湖城市跑", Rows.texts(list, R.id.title_tv).get(0));
        assertEquals("2016-10-15", Rows.texts(list, R.id.time_tv).get(0));
        assertEquals("杭州西湖", Rows.texts(list, R.id.city_tv).get(0));

        // Tapping the row opens MatchDetailActivity with the match's id as a long extra; the -1
        // fallback below would show up if the extra were absent.
        Rows.row(list, R.id.title_tv, "西湖城市跑").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("id", -1));
    }
}
