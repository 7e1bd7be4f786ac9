/*
 * Robolectric tests of MainActivity's club tab against a TestBackend started fresh for each test.
 * The tab is seen signed in as seeded user 1 of club 1, signed out from the start, and signed in
 * then logged out through the settings screen. Each test selects the tab with clubTab and waits
 * through MainLooper.await for the header or list to reach an expected state. It then checks
 * names, ranks, colour, banner visibility and the activity a tap on the my-club row starts. signIn
 * and signOut bracket every test, so each begins signed in unless it logs out itself.
 */
package com.sysavel.android.main.club;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.MainActivity;
import com.sysavel.android.main.club.me.MeClubActivity;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.sysavel.android.main.me.setting.SettingActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubFragmentTest {
    /**
     * Set in signIn and stopped in signOut, so each test talks to its own backend instance.
     */
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // companyid 1 makes club 1 the user's own club, the one the signed-in tests expect in the
        // header and in the first row.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\",\"companyid\":1}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        // Lets ButterKnife's click debouncer re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out here keeps the signed-in state from carrying into the next test; the backend
        // is stopped last.
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    /**
     * Checking the tab's radio button is what switches MainActivity to the club page. The first
     * ClubFragment among the activity's fragments supplies the view, and if none is found the test
     * fails.
     */
    private static View clubTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.tab_club)).setChecked(true);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ClubFragment) return f.getView();
        throw new AssertionError("no club tab");
    }

    /**
     * Waits until exactly count rows show a club_name text. A list with more rows than count keeps
     * the wait going rather than passing.
     */
    private static void awaitRows(final RecyclerView list, final int count) throws Exception {
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rows.texts(list, R.id.club_name).size() == count;
            }
        });
    }

    @Test
    public void clubTabShowsTheUsersClubAndTheRankingThenOpensTheirClub() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View page = clubTab(main);
        // The header's club name arrives from the backend after setup, so nothing else is checked
        // until it is shown.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "城市跑团科技".equals(((TextView) page.findViewById(R.id.club_name_tv)).getText().toString());
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner_view).getVisibility());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Three rows: the user's own club in front of the two-club ranking, so club 1 appears
        // twice.
        awaitRows(list, 3);
        // The user's club first (mine, green), then the ranking: club 2 (30 km, one member), club 1 ((15 + 16) / 2).
        assertEquals(Arrays.asList("城市跑团科技", "湖畔户外俱乐部", "城市跑团科技"), Rows.texts(list, R.id.club_name));
        // The own-club row repeats club 1's ranking position, 2.
        assertEquals(Arrays.asList("2", "1", "2"), Rows.texts(list, R.id.rank_tv));
        // The first row is the user's club, so its average is club 1's, shown with one decimal
        // after the per-person prefix.
        assertEquals("人均15.5km", Rows.texts(list, R.id.avg_distance_tv).get(0));
        assertEquals(main.getResources().getColor(R.color.green),
                ((TextView) list.getChildAt(0).findViewById(R.id.club_name)).getCurrentTextColor());

        // Signed in, the my-club row opens MeClubActivity.
        page.findViewById(R.id.my_club_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeClubActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutTheTabListsAllClubsAndMyClubAsksToSignIn() throws Exception {
        // Logging out before the activity is built means the tab loads signed out from the start.
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = clubTab(main);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Only the two ranking rows, with no own-club row in front.
        awaitRows(list, 2);
        assertEquals(Arrays.asList("湖畔户外俱乐部", "城市跑团科技"), Rows.texts(list, R.id.club_name));
        assertEquals("暂时还未加入任何俱乐部", ((TextView) page.findViewById(R.id.club_name_tv)).getText().toString());
        // With no club, the header shows the no-club text and the banner is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.banner_view).getVisibility());

        page.findViewById(R.id.my_club_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Signed out, the same tap starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterALogoutTheListHasNoRowOfTheUsersOwn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = clubTab(main);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        awaitRows(list, 3);
        // The tab's own refreshes answer first: the page controller keeps whichever answer lands last.
        MainLooper.awaitRefreshed((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout));

        // The logout goes through SettingActivity's exit row and the confirm dialog's positive
        // button, so the club tab, which stays open, has to pick it up on its own.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.exit_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must drop back to the two ranking rows without the tab being reopened.
        awaitRows(list, 2);
        assertEquals(Arrays.asList("湖畔户外俱乐部", "城市跑团科技"), Rows.texts(list, R.id.club_name));
        // No remaining row may keep the own-club green. Only attached child views are checked,
        // which here are the rows on screen.
        int green = main.getResources().getColor(R.color.green);
        for (int i = 0; i < list.getChildCount(); i++)
            assertFalse(green == ((TextView) list.getChildAt(i).findViewById(R.id.club_name)).getCurrentTextColor());
    }
}
