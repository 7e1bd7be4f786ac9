/*
 * Checks that the medal grid lists the awarded medals before the others, each group under its own
 * title. Before the test, a local backend is started and user 1 is stored as signed in, and
 * afterwards the user is signed out and the backend stopped. The test waits for four medal names
 * and then checks the titles, the names and where the second title sits.
 */
package com.sysavel.android.main.me.medal;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {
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
    public void awardedMedalsComeBeforeTheOthers() throws Exception {
        MedalActivity medals = Robolectric.buildActivity(MedalActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) medals.findViewById(R.id.recycler_view);
        MainLooper.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four medal names show that the grid has loaded.
                return Rows.texts(grid, R.id.name_tv).size() == 4;
            }
        });
        // Exactly two titles, the awarded group first.
        assertEquals(Arrays.asList("已获得的奖章", "未获得的奖章"), Rows.texts(grid, R.id.title_tv));
        // The medal names in the order the grid shows them.
        assertEquals(Arrays.asList("初次起跑", "十公里", "半程马拉松", "全程马拉松"), Rows.texts(grid, R.id.name_tv));
        // The title read from the child at index 3 fixes where the second group begins; moving a
        // medal between the groups would change it.
        assertEquals("未获得的奖章", ((TextView) grid.getChildAt(3).findViewById(R.id.title_tv)).getText().toString());
    }
}
