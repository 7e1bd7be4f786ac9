/*
 * A Robolectric test of the Me tab in MainActivity, with user 1 signed in against a TestBackend.
 * It selects the tab, finds the MeFragment among the activity's fragments and waits for the
 * nickname synced from the backend before checking the counters. After logout through
 * AccountController, the same page is checked at once, with no waiting, for an empty nickname and
 * zero counts.
 */
package com.sysavel.android.main.me;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.MainActivity;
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
public class MeFragmentTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        // Only id, mobile and alias are set here, so the nickname and counts on the page must come
        // from the backend.
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheSyncedUserAndZerosWhenSignedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_me)).setChecked(true);
        // Stays null if selecting the tab added no MeFragment, and then the getView call fails.
        MeFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MeFragment) me = (MeFragment) f;
        final View page = me.getView();
        // The nickname arriving marks the sync as done, and the counters are read after it.
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "跑者小明".equals(text(page, R.id.nickname_tv));
            }
        });
        // Seed: user 1 follows 2 and 3, has fans 2 and 3, one group, two medals, two posts, one favourite.
        assertEquals("2", text(page, R.id.concern_tv));
        assertEquals("2", text(page, R.id.fan_tv));
        assertEquals("1", text(page, R.id.group_tv));
        assertEquals("2", text(page, R.id.medal_tv));
        assertEquals("我的帖子 · 2", text(page, R.id.me_posts_view));
        assertEquals("我的收藏 · 1", text(page, R.id.collect_posts_view));

        // The page is read right after logout, so it must reset synchronously.
        AccountController.get(main).logout();
        assertEquals("", text(page, R.id.nickname_tv));
        assertEquals("0", text(page, R.id.concern_tv));
        assertEquals("0", text(page, R.id.fan_tv));
        assertEquals("0", text(page, R.id.medal_tv));
        // The favourites count is not checked after logout.
        assertEquals("我的帖子 · 0", text(page, R.id.me_posts_view));
    }
}
