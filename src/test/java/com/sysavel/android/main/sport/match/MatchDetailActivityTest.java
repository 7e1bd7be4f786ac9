/*
 * Checks the match detail screen for match 1 against a TestBackend, with user 1 signed in.
 * showInfo sets up or recreates the screen inside backend.holdingAnswers and then waits until the
 * sponsor text appears on the info page. One test also lists the entrants, opens a profile and
 * goes on to enrolment. Another recreates the screen. A third destroys the screen right after
 * sharing starts and idles the looper, and it passes as long as nothing throws.
 */
package com.sysavel.android.main.sport.match;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.MatchDetail;
import com.sysavel.android.bean.User;
import com.sysavel.android.common.dialog.ShareDialogFragment;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityPersonal;
import com.sysavel.android.main.sport.match.detail.MatchDetailActivity;
import com.sysavel.android.main.sport.match.enrol.MatchEnrolActivity;
import com.sysavel.android.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MatchDetailActivityTest {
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

    @Test
    public void theDetailShowsTheMatchItsEntrantsAndLeadsToEnrol() throws Exception {
        // Only built here; showInfo performs the setup, so it can happen while answers are held.
        ActivityController<MatchDetailActivity> screen = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("id", 1L));
        showInfo(screen, false);
        final MatchDetailActivity detail = screen.get();
        assertEquals("西湖城市跑", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());

        // The sign-up list tab: the two users who entered, each opening their profile.
        detail.findViewById(R.id.entered).performClick();
        final RecyclerView users = (RecyclerView) detail.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared as a list, so both the names and their order must match.
                return Rows.texts(users, R.id.name_tv).equals(Arrays.asList("林间漫步", "山野骑行"));
            }
        });
        Rows.row(users, R.id.name_tv, "山野骑行").performClick();
        // Clicking a row starts the profile activity for that user; its id extra is a string, "3"
        // for this user.
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityPersonal.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("id"));

        // Entry is open and the user is signed in: sign-up opens the enrol screen for this match.
        detail.findViewById(R.id.signUp).performClick();
        // Bound clicks are debounced until the main looper runs again: let it, for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Intent enrol = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchEnrolActivity.class.getName(), enrol.getComponent().getClassName());
        // The enrol screen receives the loaded MatchDetail as a serializable extra.
        assertEquals(1L, ((MatchDetail) enrol.getSerializableExtra("match_detail")).getId());
    }

    /**
     * Match 1's screen, set up or recreated before the backend answers (as on a device), until the
     * answer fills the info page, whose view the pager makes when first laid out.
     */
    private void showInfo(final ActivityController<MatchDetailActivity> screen, final boolean recreate) throws Exception {
        // Screen set-up runs while the backend holds its answers, so the screen's request is
        // outstanding during creation and the reply lands on the finished screen.
        backend.holdingAnswers(new Runnable() {
            @Override
            public void run() {
                // Recreating on the same controller replaces the activity, so the wait below reads
                // the new instance through screen.get().
                if (recreate) screen.recreate();
                else screen.setup();
            }
        });
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The sponsor text only shows once the reply has filled the info page.
                return "主办方:城市跑团科技".equals(((TextView) screen.get().findViewById(R.id.sponsor_tv)).getText().toString());
            }
        });
    }

    @Test
    public void aRecreatedScreenFillsTheInfoPageItShows() throws Exception {
        ActivityController<MatchDetailActivity> screen = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("id", 1L));
        showInfo(screen, false);
        showInfo(screen, true);
    }

    @Test
    public void leavingWhileTheShareImageLoadsIsQuiet() throws Exception {
        ActivityController<MatchDetailActivity> screen = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("id", 1L));
        showInfo(screen, false);
        screen.get().findViewById(R.id.share_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog has no known tag, so it is found by its type; if several match, the
        // last one wins.
        Fragment share = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments())
            if (f instanceof ShareDialogFragment) share = f;
        share.getView().findViewById(R.id.shareToWechat).performClick();
        // The screen is torn down straight after the share click, and idling afterwards runs any
        // callbacks still pending for the destroyed screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
