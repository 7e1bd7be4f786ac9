/*
 * Checks the likers screen against the test backend, with user 1 signed in. It builds one screen
 * for id "1" and waits for two likers to show, newest first. It then builds a second screen for id
 * "2", which has none, and waits for the empty view and its message.
 */
package com.sysavel.android.main.moments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
import com.sysavel.android.main.me.Rows;
import com.sysavel.android.main.moments.ui.activity.ActivityThumbList;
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

@RunWith(RobolectricTestRunner.class)
public class ActivityThumbListTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        // The backend must be running before login and before any screen is built, because every
        // list here comes from it.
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
    public void likersAreListedNewestFirstOrTheEmptyTextShows() throws Exception {
        // `setup()` runs the activity through create, start and resume, so its load request has
        // already been sent when this line returns.
        ActivityThumbList likers = Robolectric.buildActivity(ActivityThumbList.class, new Intent().putExtra("id", "1")).setup().get();
        final ViewGroup list = (ViewGroup) likers.findViewById(R.id.list);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both names arrive from an asynchronous reply, so the test polls until exactly
                // two rows exist.
                return Rows.texts(list, R.id.name).size() == 2;
            }
        });
        // The expected order holds the most recent liker first.
        assertEquals(Arrays.asList("山野骑行", "林间漫步"), Rows.texts(list, R.id.name));

        // A second screen is built within the same test, so the empty case runs against the same
        // seeded backend.
        final ActivityThumbList none = Robolectric.buildActivity(ActivityThumbList.class, new Intent().putExtra("id", "2")).setup().get();
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty view becomes VISIBLE only after the reply shows no likers, so its
                // visibility is what the test waits on.
                return none.findViewById(R.id.empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("还没人来点过赞", ((TextView) none.findViewById(R.id.empty_txt)).getText().toString());
    }
}
