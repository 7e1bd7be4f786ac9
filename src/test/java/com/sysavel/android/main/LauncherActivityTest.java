/*
 * Robolectric tests of the launch path: LauncherActivity is started and left to finish, and the
 * activity it starts next is checked. With nothing signed in that is the login screen; with a
 * signed-in account it is the main screen. launchAndWait holds the steps both tests share. The
 * signed-in test then builds MainActivity from the forwarded intent and checks that the view pager
 * opens on its third page and that each of the five tab fragments exists with a view.
 */
package com.sysavel.android.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.club.ClubFragment;
import com.sysavel.android.main.discover.ui.fragment.FragmentDiscover;
import com.sysavel.android.main.me.MeFragment;
import com.sysavel.android.main.me.account.login.LoginActivity;
import com.sysavel.android.main.moments.ui.fragment.FragmentMoments;
import com.sysavel.android.main.sport.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Waits 3.5 s in real time and then drains the main looper's queued tasks. Only after both
     * must the launcher be finishing. The intent returned is the next one the launcher started, or
     * null if it started none.
     */
    private Intent launchAndWait() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void freshInstallGoesToLogin() throws Exception {
        // Nothing in this test logs in, so the launcher sees no account.
        Intent next = launchAndWait();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInStartBuildsTheFiveTabs() throws Exception {
        // Gson builds the user from JSON, and it is handed to AccountController.login before the
        // launcher is built, so the launcher finds a signed-in account.
        User user = new Gson().fromJson("{\"id\":7,\"mobile\":\"13800000000\",\"username\":\"runner\",\"jpushalias\":\"k7\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
        Intent next = launchAndWait();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the launcher's own intent, so any extras it carries reach the
        // main screen as they would in a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // Index 2 of the five pages, which in the expected order below is SportFragment.
        assertEquals(2, pager.getCurrentItem());
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The order only lists the five page types. The search below matches by type, so the
        // fragment manager's order does not matter, and if a type appears twice the last match
        // wins.
        Class<?>[] expected = {FragmentMoments.class, FragmentDiscover.class, SportFragment.class, ClubFragment.class, MeFragment.class};
        for (Class<?> page : expected) {
            Fragment found = null;
            for (Fragment f : pages) {
                if (page.isInstance(f)) found = f;
            }
            assertNotNull(page.getSimpleName(), found);
            // A non-null view shows the page was actually created, not only added to the manager.
            assertNotNull(page.getSimpleName(), found.getView());
        }
    }
}
