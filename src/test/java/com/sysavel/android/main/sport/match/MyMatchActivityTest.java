/*
 * Checks the signed-in user's match screens against the test backend. These are the tabbed list of
 * upcoming and finished matches, and the detail screen's voucher, introduction and ranking pages.
 * Each page is a fragment found by class through page(), then polled with awaitRows or
 * MainLooper.await until the backend's answers are bound. detail() builds a detail screen from the
 * same three extras that the list sends, so those tests skip the list. The voucher test also edits
 * an entrant's emergency contact and reads it back from the backend to confirm the change was
 * saved.
 */
package com.sysavel.android.main.sport.match;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.app.net.Server;
import com.sysavel.android.bean.MyVoucher;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.me.match.MatchActivity;
import com.sysavel.android.main.me.match.active.ActiveMatchFragment;
import com.sysavel.android.main.me.match.detail.MyMatchDetailActivity;
import com.sysavel.android.main.me.match.detail.VoucherFragment;
import com.sysavel.android.main.me.match.detail.introduce.ActivityIntroduceFragment;
import com.sysavel.android.main.me.match.detail.list.MyMatchResultListFragment;
import com.sysavel.android.main.me.match.finish.FinishMatchFragment;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My matches: the upcoming and finished lists, and a match's voucher, introduction and ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyMatchActivityTest {
    /**
     * Started for each test in signIn and stopped in signOut.
     */
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /** The view of the screen's page of this class. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the given class is used; throwing with its simple name makes a
        // missing page fail at once, instead of as a null view later on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Polls until the texts under id in the page's recycler view equal expected, order included;
     * the list is returned so callers can click or read its rows afterwards.
     */
    private static RecyclerView awaitRows(View page, final int id, final List<String> expected) throws Exception {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, id).equals(expected);
            }
        });
        return list;
    }

    /**
     * The id, name and finish extras are the ones the list puts on the intent it starts, as the
     * first test asserts.
     */
    private static MyMatchDetailActivity detail(long id, String name, boolean finished) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name).putExtra("finish", finished);
        return Robolectric.buildActivity(MyMatchDetailActivity.class, intent).setup().get();
    }

    @Test
    public void myUpcomingAndFinishedMatchesAreListedAndOpened() throws Exception {
        // Both list pages are attached once the activity is set up, so each one can be awaited in
        // turn.
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // For this user, match 2 is the only upcoming match and match 3 the only finished one.
        awaitRows(page(activity, ActiveMatchFragment.class), R.id.title_tv, Arrays.asList("湖畔骑行赛"));
        RecyclerView finished = awaitRows(page(activity, FinishMatchFragment.class), R.id.title_tv, Arrays.asList("春季半程马拉松"));

        // The row is found by its title text; clicking it should start the detail screen with id
        // 3, its name and finish set to true.
        Rows.row(finished, R.id.title_tv, "春季半程马拉松").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3L, opened.getLongExtra("id", -1));
        assertEquals("春季半程马拉松", opened.getStringExtra("name"));
        assertTrue(opened.getBooleanExtra("finish", false));
    }

    @Test
    public void myVoucherShowsItsCodeAndAnEntrantsEditIsSaved() throws Exception {
        // Match 2 is upcoming, so finish is false.
        MyMatchDetailActivity activity = detail(2, "湖畔骑行赛", false);
        assertEquals("湖畔骑行赛", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // The voucher page has loaded once its contact field shows the stored linker.
        RecyclerView rows = awaitRows(page(activity, VoucherFragment.class), R.id.contacts_name_edit, Arrays.asList("王父"));
        // The voucher's code, as shown after enrolling.
        assertEquals("E20000003", ((TextView) rows.findViewById(R.id.enrollcode_tv)).getText().toString());

        // The row holding that linker is taken; its action_tv switches the row into editing.
        View member = Rows.row(rows, R.id.contacts_name_edit, "王父");
        member.findViewById(R.id.action_tv).performClick();
        // Idling runs the click's queued work, so the field is enabled before the test types into
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        EditText linker = (EditText) rows.findViewById(R.id.contacts_name_edit);
        assertTrue(linker.isEnabled());
        linker.setText("王母");
        // A second click on the same action view submits the changed linker.
        rows.findViewById(R.id.action_tv).performClick();
        // Success is visible only through the toast text, so the wait is on that text.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After saving, the field is locked against editing again.
        assertFalse(((EditText) rows.findViewById(R.id.contacts_name_edit)).isEnabled());
        // Reading back with the user's alias shows the linker has changed while the entrant's
        // mobile is still the user's own.
        List<MyVoucher> saved = Server.getMatchService().getVoucherByMatchId("seedkey0001", 2).toBlocking().first().getResult();
        assertEquals("王母", saved.get(0).getUrgentlinker());
        assertEquals("13800000001", saved.get(0).getMobile());
    }

    @Test
    public void theIntroductionShowsTheMatch() throws Exception {
        MyMatchDetailActivity activity = detail(2, "湖畔骑行赛", false);
        // Only the sponsor line is awaited; the address and cost lines are read once afterwards.
        final View intro = page(activity, ActivityIntroduceFragment.class);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "主办方:湖畔户外俱乐部".equals(((TextView) intro.findViewById(R.id.sponsor_tv)).getText().toString());
            }
        });
        assertEquals("举办地点:北京怀柔", ((TextView) intro.findViewById(R.id.address_tv)).getText().toString());
        // A free match shows a cost of 0.
        assertEquals("报名费用:0", ((TextView) intro.findViewById(R.id.cost_tv)).getText().toString());
    }

    @Test
    public void myRankingPutsMyResultFirstInGreen() throws Exception {
        // Match 3 is finished, so finish is true here.
        MyMatchDetailActivity activity = detail(3, "春季半程马拉松", true);
        RecyclerView rows = awaitRows(page(activity, MyMatchResultListFragment.class), R.id.name_tv,
                Arrays.asList("跑者小明", "林间漫步"));
        // Reaching the end of the list asks for the next page, which is empty: the rows stay.
        for (int i = 0; i < 25; i++) {
            // Each pass lets 20 ms of looper time and 20 ms of wall time go by, about half a
            // second in all, so the request for the empty next page can return and be handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("跑者小明", "林间漫步"), Rows.texts(rows, R.id.name_tv));
        // The user's own result comes first even though it ranks 2, ahead of rank 1.
        assertEquals(Arrays.asList("2", "1"), Rows.texts(rows, R.id.rank_tv));
        // Each row shows its result's own time; a rank's white number lies on a dark badge.
        assertEquals(Arrays.asList("01:55:00", "01:45:00"), Rows.texts(rows, R.id.time_tv));
        TextView otherRank = (TextView) Rows.row(rows, R.id.name_tv, "林间漫步").findViewById(R.id.rank_tv);
        // The other row's rank is white text on a badge that is not white.
        assertEquals(Color.WHITE, otherRank.getCurrentTextColor());
        assertFalse(Color.WHITE == ((GradientDrawable) otherRank.getBackground()).getColor().getDefaultColor());
        // The value of the green color resource; only the first row, the user's own, should have
        // its name in it.
        int green = activity.getResources().getColor(R.color.green);
        assertEquals(green, ((TextView) Rows.row(rows, R.id.name_tv, "跑者小明").findViewById(R.id.name_tv)).getCurrentTextColor());
        assertFalse(green == ((TextView) Rows.row(rows, R.id.name_tv, "林间漫步").findViewById(R.id.name_tv)).getCurrentTextColor());
    }
}
