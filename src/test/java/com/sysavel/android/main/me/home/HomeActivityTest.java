/*
 * Checks that the home page header shows the signed-in user's public profile as served by a local
 * test backend. The signed-in user is built from JSON that has no name, counts or place. So the
 * header's values can only come from the backend, and the test waits for the server's name before
 * checking the other fields.
 */
package com.sysavel.android.main.me.home;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.sysavel.android.MainLooper;
import com.sysavel.android.R;
import com.sysavel.android.app.account.AccountController;
import com.sysavel.android.bean.User;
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
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private TestBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestBackend.start();
        User user = new Gson().fromJson("{\"id\":1,\"mobile\":\"13800000001\",\"jpushalias\":\"seedkey0001\"}", User.class);
        // The stored user lacks these fields, so every value checked below has to come from the
        // server.
        AccountController.get(RuntimeEnvironment.getApplication()).login(user);
    }

    @After
    public void signOut() {
        AccountController.get(RuntimeEnvironment.getApplication()).logout();
        backend.stop();
    }

    @Test
    public void headerShowsTheUsersPublicInfo() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header holding the server's name, and nothing else, shows the profile has
                // loaded.
                return Rows.texts(list, R.id.name).equals(Collections.singletonList("跑者小明"));
            }
        });
        // User 1 follows users 2 and 3 and both follow back.
        assertEquals(Arrays.asList("粉丝\t\t2"), Rows.texts(list, R.id.fansCount));
        assertEquals(Arrays.asList("关注\t\t2"), Rows.texts(list, R.id.favorCount));
        // Province, city and district are joined by two tabs each.
        assertEquals(Arrays.asList("浙江\t\t杭州\t\t西湖区"), Rows.texts(list, R.id.currentPosition));
        assertEquals(Arrays.asList("城市跑团科技"), Rows.texts(list, R.id.club));
        assertEquals(Arrays.asList("研发部"), Rows.texts(list, R.id.part));
        // The totals are shown as given by the server, with the distance keeping its decimal.
        assertEquals(Arrays.asList("36"), Rows.texts(list, R.id.totalDay));
        assertEquals(Arrays.asList("182.5"), Rows.texts(list, R.id.totalDistance));
    }
}
